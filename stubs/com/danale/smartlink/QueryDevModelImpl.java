// Stand-in for the Danale camera SDK (not served by any registry): fills in the information of found devices that the platform knows.
package com.danale.smartlink;

import com.danale.entity.DeviceInfoEntity;
import com.danale.sdk.Danale;
import com.danale.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 查询搜索到的设备信息：只返回平台认识的设备
 */
public class QueryDevModelImpl implements IQueryDevInfoModel {

    @Override
    public Observable<List<DeviceInfoEntity>> obtainDeviceInfos(final List<DeviceInfoEntity> entities) {
        return Observable.fromCallable(new Callable<List<DeviceInfoEntity>>() {
            @Override
            public List<DeviceInfoEntity> call() {
                Device camera = Danale.get().getCamera();
                List<DeviceInfoEntity> result = new ArrayList<>();
                for (DeviceInfoEntity entity : entities) {
                    if (camera.getDeviceId().equals(entity.getDeviceId())) {
                        DeviceInfoEntity info = new DeviceInfoEntity();
                        info.setDeviceId(camera.getDeviceId());
                        result.add(info);
                    }
                }
                return result;
            }
        });
    }
}
