// Stand-in for the Danale camera SDK (not served by any registry): a device played by channel numbers.
package com.danale.player.entity;

import com.danale.sdk.platform.entity.device.Device;

public class ChannelDevice {
    private final Device device;
    private final int[] channels;

    public ChannelDevice(Device device, int[] channels) {
        this.device = device;
        this.channels = channels;
    }

    public Device getDevice() {
        return device;
    }
}
