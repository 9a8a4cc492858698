// Stand-in for the Danale camera SDK (not served by any registry): answer of the base information query.
package com.danale.sdk.platform.result.deviceinfo.v4;

import com.danale.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import java.util.List;

public class DeviceBaseInfoResultV4 {
    private final List<DeviceBaseInfo> deviceBaseInfoList;

    public DeviceBaseInfoResultV4(List<DeviceBaseInfo> deviceBaseInfoList) {
        this.deviceBaseInfoList = deviceBaseInfoList;
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return deviceBaseInfoList;
    }
}
