// Stand-in for the Danale camera SDK (not served by any registry): device state check model type.
package com.danale.smartlink;

import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import rx.Observable;

public interface ICheckDevStatusModel {
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);
}
