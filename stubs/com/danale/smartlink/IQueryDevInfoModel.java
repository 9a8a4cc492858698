// Stand-in for the Danale camera SDK (not served by any registry): found-device query model type.
package com.danale.smartlink;

import com.danale.entity.DeviceInfoEntity;

import java.util.List;

import rx.Observable;

public interface IQueryDevInfoModel {
    Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> entities);
}
