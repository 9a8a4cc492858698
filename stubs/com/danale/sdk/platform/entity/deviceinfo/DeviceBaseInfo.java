// Stand-in for the Danale camera SDK (not served by any registry): base information of an added device.
package com.danale.sdk.platform.entity.deviceinfo;

/**
 * 设备基本信息
 */
public class DeviceBaseInfo {
    private final String deviceId;
    private final String alias;

    public DeviceBaseInfo(String deviceId, String alias) {
        this.deviceId = deviceId;
        this.alias = alias;
    }
}
