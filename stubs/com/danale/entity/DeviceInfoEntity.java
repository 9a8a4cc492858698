// Stand-in for the Danale camera SDK (not served by any registry): information about a found device.
package com.danale.entity;

/**
 * 搜索到的设备信息
 */
public class DeviceInfoEntity {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
