// Stand-in for the Danale camera SDK (not served by any registry): device search result callback.
package com.danale.search;

import com.danale.entity.DeviceInfoEntity;

import java.util.List;

public interface DanaleSearchDeviceResult {
    void onStartSearchingDevice();

    void onStopSearchingDevice();

    void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> list);
}
