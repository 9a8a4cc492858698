/*
 * Serializable holder pairing a numeric device type with an action string for a device control
 * request; the two fields start as 0 and null until their setters run, and toString renders both
 * for logging.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

/**
 * 设备控制事件
 */
public class DeviceControlEvent implements Serializable {
    private int deviceType;
    private String action;

    public String getAction() {
        return action;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "DeviceControlEvent{" +
                "deviceType=" + deviceType +
                ", action='" + action + '\'' +
                '}';
    }
}
