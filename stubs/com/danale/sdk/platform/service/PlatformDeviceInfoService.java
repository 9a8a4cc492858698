// Stand-in for the Danale camera SDK (not served by any registry): answers device queries from the one camera and the account's DeviceCache.
package com.danale.sdk.platform.service;

import com.danale.cache.DeviceCache;
import com.danale.sdk.Danale;
import com.danale.sdk.platform.cache.UserCache;
import com.danale.sdk.platform.constant.device.OnlineType;
import com.danale.sdk.platform.constant.deviceinfo.AddedState;
import com.danale.sdk.platform.constant.deviceinfo.ExistedState;
import com.danale.sdk.platform.entity.device.Device;
import com.danale.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.danale.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.danale.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.danale.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 设备信息查询
 */
public class PlatformDeviceInfoService {

    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int requestId, final List<String> deviceIds, int page, int pageSize) {
        return Observable.fromCallable(new Callable<DeviceAddedOnlineResultV4>() {
            @Override
            public DeviceAddedOnlineResultV4 call() {
                Device camera = Danale.get().getCamera();
                List<DeviceAddedOnlineInfoV4> infos = new ArrayList<>();
                for (String deviceId : deviceIds) {
                    if (camera.getDeviceId().equals(deviceId)) {
                        boolean added = DeviceCache.getInstance().getDevice(deviceId) != null;
                        UserCache.User user = UserCache.getCache().getUser();
                        String owner = added && user != null ? user.getAccountName() : null;
                        infos.add(new DeviceAddedOnlineInfoV4(deviceId, ExistedState.ID_EXISTED,
                                added ? AddedState.SELF_ADDED : AddedState.NOT_ADDED, owner, camera.getOnlineType()));
                    } else {
                        infos.add(new DeviceAddedOnlineInfoV4(deviceId, ExistedState.ID_NOT_EXISTED,
                                AddedState.NOT_ADDED, null, OnlineType.OFFLINE));
                    }
                }
                return new DeviceAddedOnlineResultV4(infos);
            }
        });
    }

    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int requestId, final List<String> deviceIds) {
        return Observable.fromCallable(new Callable<DeviceBaseInfoResultV4>() {
            @Override
            public DeviceBaseInfoResultV4 call() {
                List<DeviceBaseInfo> infos = new ArrayList<>();
                for (String deviceId : deviceIds) {
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    if (device != null) {
                        infos.add(new DeviceBaseInfo(deviceId, device.getAlias()));
                    }
                }
                return new DeviceBaseInfoResultV4(infos);
            }
        });
    }
}
