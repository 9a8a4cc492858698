package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;

import java.util.Comparator;

/**
 * 设备按序号升序排列
 */
public class DeviceSequenceSort implements Comparator<Device> {

    @Override
    public int compare(Device o1, Device o2) {
        return Integer.compare(o1.getSequence(), o2.getSequence());
    }
}
