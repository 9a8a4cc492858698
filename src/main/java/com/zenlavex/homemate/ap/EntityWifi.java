/*
 * One hotspot the device reports seeing, with its name and signal strength; neither field has a
 * setter, so filling them needs direct field access.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * AP模式配网时设备扫描到的wifi热点
 */
public class EntityWifi implements Serializable {

    private String ssid;//热点名称
    private int rssi;//信号强度

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "EntityWifi{" +
                "ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}
