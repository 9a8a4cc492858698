// Stand-in for the Danale camera SDK (not served by any registry): add-device model type.
package com.danale.smartlink;

import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;

import rx.Observable;

public interface AddDeviceModel {
    Observable<UserDeviceAddResult> addDevice(String deviceId, String alias);

    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);
}
