// Stand-in for the Danale camera SDK (not served by any registry): answer of the added/online query.
package com.danale.sdk.platform.result.deviceinfo.v4;

import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import java.util.List;

public class DeviceAddedOnlineResultV4 {
    private final List<DeviceAddedOnlineInfoV4> deviceAddedOnlineInfoList;

    public DeviceAddedOnlineResultV4(List<DeviceAddedOnlineInfoV4> deviceAddedOnlineInfoList) {
        this.deviceAddedOnlineInfoList = deviceAddedOnlineInfoList;
    }

    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        return deviceAddedOnlineInfoList;
    }
}
