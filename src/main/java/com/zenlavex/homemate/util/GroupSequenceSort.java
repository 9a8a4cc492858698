package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.group.DeviceGroup;

import java.util.Comparator;

/**
 * 设备组按序号升序排列
 */
public class GroupSequenceSort implements Comparator<DeviceGroup> {

    @Override
    public int compare(DeviceGroup o1, DeviceGroup o2) {
        return Integer.compare(o1.getSequence(), o2.getSequence());
    }
}
