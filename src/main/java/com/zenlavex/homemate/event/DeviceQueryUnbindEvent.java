/*
 * Reply to a query for unbound devices, which holds the returned DeviceQueryUnbind entries as an
 * ArrayList next to the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceQueryUnbind;

import java.util.ArrayList;

/**
 * 查询未绑定设备返回事件
 */
public class DeviceQueryUnbindEvent extends BaseEvent {
    private ArrayList<DeviceQueryUnbind> deviceUnbindList;

    /**
     * The list comes first, before cmd, serial and result; it is stored as the same reference, so
     * getDeviceUnbindList returns the caller's own list.
     */
    public DeviceQueryUnbindEvent(ArrayList<DeviceQueryUnbind> deviceUnbindList, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.deviceUnbindList = deviceUnbindList;
    }

    public ArrayList<DeviceQueryUnbind> getDeviceUnbindList() {
        return deviceUnbindList;
    }

    @Override
    public String toString() {
        // Prints the whole list inside braces using ArrayList's toString, for example [] when it
        // is empty; the base text follows.
        return "DeviceQueryUnbindEvent{" +
                "deviceUnbindList=" + deviceUnbindList +
                "}" + super.toString();
    }
}
