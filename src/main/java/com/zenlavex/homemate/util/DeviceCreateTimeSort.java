package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;

import java.util.Comparator;

/**
 * 设备按创建时间升序排列
 */
public class DeviceCreateTimeSort implements Comparator<Device> {

    @Override
    public int compare(Device o1, Device o2) {
        return Long.compare(o1.getCreateTime(), o2.getCreateTime());
    }
}
