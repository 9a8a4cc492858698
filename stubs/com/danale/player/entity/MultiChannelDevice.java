// Stand-in for the Danale camera SDK (not served by any registry): a split (NVR/DVR) device played by a channel matrix.
package com.danale.player.entity;

import com.danale.sdk.platform.entity.device.Device;

public class MultiChannelDevice {
    private Device device;
    private int[][] matrix;

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
