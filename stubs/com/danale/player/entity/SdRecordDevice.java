// Stand-in for the Danale camera SDK (not served by any registry): a device with its SD card records to play.
package com.danale.player.entity;

import com.danale.sdk.platform.entity.device.Device;

import java.util.List;

public class SdRecordDevice {
    private final Device device;
    private final List<SdRecord> sdRecords;

    public SdRecordDevice(Device device, List<SdRecord> sdRecords) {
        this.device = device;
        this.sdRecords = sdRecords;
    }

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
        private final String id;

        public SdRecord(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
