// Stand-in for the Danale camera SDK (not served by any registry): whether a device exists, who added it and whether it is online.
package com.danale.sdk.platform.entity.deviceinfo;

import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.deviceinfo.AddedState;
import com.danale.sdk.platform.constant.deviceinfo.ExistedState;

/**
 * 设备的存在、添加与在线状态
 */
public class DeviceAddedOnlineInfoV4 {
    private final String deviceId;
    private final ExistedState existedState;
    private final AddedState addedState;
    private final String ownerName;
    private final OnlineType onlineType;

    public DeviceAddedOnlineInfoV4(String deviceId, ExistedState existedState, AddedState addedState,
                                   String ownerName, OnlineType onlineType) {
        this.deviceId = deviceId;
        this.existedState = existedState;
        this.addedState = addedState;
        this.ownerName = ownerName;
        this.onlineType = onlineType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ExistedState getExistedState() {
        return existedState;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }
}
