// Stand-in for the Danale camera SDK (not served by any registry): a device found by the LAN search.
package com.danale.sdk.device.bean;

/**
 * 局域网搜索到的设备
 */
public class LocalDevice {
    private final String device_id;

    public LocalDevice(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
