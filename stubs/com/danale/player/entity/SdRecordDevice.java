// Stand-in for the Danale camera SDK (not served by any registry): a device with its SD card records to play.
package com.danale.player.entity;

import com.danale.sdk.platform.entity.device.Device;

import java.util.List;

public class SdRecordDevice {
    private Device device;
    private List<SdRecord> sdRecords;

    public Device getDevice() {
        return device;
    }

    public List<SdRecord> getSdRecords() {
        return sdRecords;
    }

    /**
     * SD 卡上的一段录像
     */
    public static class SdRecord {
        private String id;

        public String getId() {
            return id;
        }
    }
}
