// Stand-in for the Danale camera SDK (not served by any registry): firmware version of a device.
package com.danale.firmupgrade.entity;

/**
 * 设备固件版本信息
 */
public class DevFirmwaveInfo {
    private final String deviceId;
    private final String currentVersion;
    private final String newestVersion;

    public DevFirmwaveInfo(String deviceId, String currentVersion, String newestVersion) {
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
    }
}
