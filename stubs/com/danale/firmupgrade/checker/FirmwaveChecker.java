// Stand-in for the Danale camera SDK (not served by any registry): firmware check: the camera runs its one firmware, no newer one is offered.
package com.danale.firmupgrade.checker;

import android.content.Context;

import com.danale.cache.DeviceCache;
import com.danale.firmupgrade.entity.DevFirmwaveInfo;
import com.danale.firmupgrade.util.UpgradeTypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 固件版本检查
 */
public class FirmwaveChecker {
    /** 摄像机当前的固件版本 */
    private static final String CAMERA_FIRMWARE = "1.0.0";

    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String accountName,
                                                                  final List<String> deviceIds, final int upgradeType) {
        return Observable.fromCallable(new Callable<List<DevFirmwaveInfo>>() {
            @Override
            public List<DevFirmwaveInfo> call() {
                List<DevFirmwaveInfo> infos = new ArrayList<>();
                if (upgradeType == UpgradeTypeUtil.TYPE_NONE) {
                    return infos;
                }
                for (String deviceId : deviceIds) {
                    if (DeviceCache.getInstance().getDevice(deviceId) != null) {
                        infos.add(new DevFirmwaveInfo(deviceId, CAMERA_FIRMWARE, CAMERA_FIRMWARE));
                    }
                }
                return infos;
            }
        });
    }
}
