// Stand-in for the Danale camera SDK (not served by any registry): asks the platform whether a device exists, is added and is online.
package com.danale.smartlink;

import com.danale.sdk.Danale;
import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import java.util.Collections;

import rx.Observable;
import rx.functions.Func1;

/**
 * 查询设备的添加与在线状态
 */
public class CheckDevStatusModelImpl implements ICheckDevStatusModel {

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        return Danale.get().getPlatformDeviceInfoService()
                .getDeviceAddedOnline(1, Collections.singletonList(deviceId), 1, 1)
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 result) {
                        return result.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }
}
