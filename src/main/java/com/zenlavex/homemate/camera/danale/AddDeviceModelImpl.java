/*
 * Adapts the Danale SDK's device-info services to the AddDeviceModel interface. One call binds a
 * device to the account, and the other asks the platform whether the device is added and online.
 * Both return Observables straight from the SDK, and the presenter subscribes to them.
 */
package com.zenlavex.homemate.camera.danale;

import com.danale.sdk.Danale;
import com.danale.sdk.platform.constant.device.SubscripType;
import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.danale.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.danale.sdk.utils.MetaDataUtil;
import com.danale.smartlink.AddDeviceModel;
import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

public class AddDeviceModelImpl implements AddDeviceModel {


    @Override
    public Observable<UserDeviceAddResult> addDevice(String device, String desc) {

        // The core code comes from MetaDataUtil, which reads it from the application context on
        // every call.
        return Danale.get().getDeviceInfoService()
                .addDevice(1, device, desc, MetaDataUtil.getCoreCode
                        (ViHomeApplication.getAppContext()),
                        ",", SubscripType.NOT_SUPPORT_SUBSCRIPTION);
    }

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String device) {

        return  Danale.get().getPlatformDeviceInfoService()
                .getDeviceAddedOnline(1, Arrays.asList(device),1, 65535)
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 resultV4) {
                        // Only the first info entry is passed on. If the list is empty, get
                        // throws, and RxJava delivers that exception to the subscriber's error
                        // callback.
                        return resultV4.getDeviceAddedOnlineInfoList()
                                .get(0);
                    }
                });
    }

}
