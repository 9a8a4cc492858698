// Stand-in for the Danale camera SDK (not served by any registry): address of a device for device commands.
package com.danale.sdk.device.bean;

/**
 * 设备命令的目标设备
 */
public class CmdDeviceInfo {
    private final String device_id;

    public CmdDeviceInfo(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
