// Stand-in for the Danale camera SDK (not served by any registry): a device with its cloud records to play.
package com.danale.player.entity;

import com.danale.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.danale.sdk.platform.entity.device.Device;

import java.util.List;

public class CloudRecordDevice {
    private Device device;
    private List<CloudRecordPlayInfo> cloudRecordPlayInfos;

    public Device getDevice() {
        return device;
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfos() {
        return cloudRecordPlayInfos;
    }
}
