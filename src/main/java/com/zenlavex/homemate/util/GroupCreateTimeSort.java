package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.group.DeviceGroup;

import java.util.Comparator;

/**
 * 设备组按创建时间升序排列
 */
public class GroupCreateTimeSort implements Comparator<DeviceGroup> {

    @Override
    public int compare(DeviceGroup o1, DeviceGroup o2) {
        return Long.compare(o1.getCreateTime(), o2.getCreateTime());
    }
}
