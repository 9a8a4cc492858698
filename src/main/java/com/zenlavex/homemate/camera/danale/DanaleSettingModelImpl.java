/*
 * Supplies a Danale device's settings data as RxJava observables: the cached Device, its platform
 * base info, and its firmware check result. Each method wraps its single device id in a
 * one-element list where the SDK call takes lists, and the class keeps no state between calls.
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;

import com.danale.cache.DeviceCache;
import com.danale.firmupgrade.checker.FirmwaveChecker;
import com.danale.firmupgrade.entity.DevFirmwaveInfo;
import com.danale.firmupgrade.util.UpgradeTypeUtil;
import com.danale.sdk.Danale;
import com.danale.sdk.platform.cache.UserCache;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.danale.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.danale.setting.DanaleSettingModel;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DanaleSettingModelImpl implements DanaleSettingModel {

    public Observable<Device> getDevice(String danaleDeviceId) {
        // The cache is read when getDevice is called, not on subscribe, so the returned observable
        // replays that snapshot to every subscriber.
        final Device device = DeviceCache.getInstance().getDevice(danaleDeviceId);
        return Observable.just(device);
    }

    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String danaleDeviceId) {
        final List<String> deviceIds = new ArrayList<>();
        deviceIds.add(danaleDeviceId);
        // Asks the platform for this one device and unwraps the first entry of the result list; a
        // null or empty list becomes an error, so subscribers get onError rather than a missing
        // value.
        return Danale.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, deviceIds)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        final List<DeviceBaseInfo> infoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        if (infoList != null && !infoList.isEmpty()) {
                            return Observable.just(infoList.get(0));
                        }
                        return Observable.error(new Throwable("get device base info fail"));
                    }
                });
    }

    public Observable<List<DevFirmwaveInfo>> getDeviceFirmwaveVersion(String danaleDeviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(danaleDeviceId);
        // The upgrade type is derived from the device id and passed to the firmware checker along
        // with the account name of the user held in UserCache.
        int upgradeType = UpgradeTypeUtil.getUpgradeType(danaleDeviceId);
        final Context context = ViHomeApplication.getContext();
        return FirmwaveChecker.checkFirmwave(context,
                UserCache.getCache().getUser().getAccountName(), deviceIds, upgradeType);
    }
}
