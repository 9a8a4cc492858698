// Stand-in for the Danale camera SDK (not served by any registry): removes a device from the account (DeviceCache).
package com.danale.setting;

import com.danale.cache.DeviceCache;

/**
 * 设备设置：删除设备即从账号中移除
 */
public class DanaleSettingPresenterImpl implements DanaleSettingPresenter {
    private final DanaleSettingModel model;

    public DanaleSettingPresenterImpl(DanaleSettingModel model) {
        this.model = model;
    }

    @Override
    public void deleteDevice(String deviceId, String coreCode) {
        DeviceCache.getInstance().removeDevice(deviceId);
    }
}
