package com.zenlavex.homemate.model.thirdplatform.midea;

import java.io.Serializable;

/**
 * One device in the Midea device list reply, mapped by Gson from keys of the same names.
 */
public class MideaDeviceBean implements Serializable {
    private String deviceId;//设备ID
    private int deviceType;//设备类型

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "MideaDeviceBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }
}
