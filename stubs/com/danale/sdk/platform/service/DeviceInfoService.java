// Stand-in for the Danale camera SDK (not served by any registry): adds the camera to the account (into DeviceCache).
package com.danale.sdk.platform.service;

import com.danale.cache.DeviceCache;
import com.danale.sdk.Danale;
import com.danale.sdk.platform.constant.device.SubscripType;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.danale.sdk.throwable.PlatformApiError;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 添加设备到账号
 */
public class DeviceInfoService {

    public Observable<UserDeviceAddResult> addDevice(int requestId, final String deviceId, final String alias,
                                                     String coreCode, String separator, SubscripType subscripType) {
        return Observable.fromCallable(new Callable<UserDeviceAddResult>() {
            @Override
            public UserDeviceAddResult call() {
                Device camera = Danale.get().getCamera();
                if (!camera.getDeviceId().equals(deviceId)) {
                    throw new PlatformApiError("设备不存在");
                }
                if (DeviceCache.getInstance().getDevice(deviceId) != null) {
                    throw new PlatformApiError("设备已被添加");
                }
                camera.setAlias(alias);
                DeviceCache.getInstance().putDevice(camera);
                return new UserDeviceAddResult(deviceId);
            }
        });
    }
}
