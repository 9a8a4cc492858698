// Stand-in for the Danale camera SDK (not served by any registry): removes a device from the account (DeviceCache).
package com.danale.setting;

import com.danale.cache.DeviceCache;

/**
 * 设备设置：删除设备即从账号中移除，结果交给设置的接收者
 */
public class DanaleSettingPresenterImpl implements DanaleSettingPresenter {
    private final DanaleSettingModel model;
    private DanaleDeleteDeviceResult deleteDeviceResult;

    public DanaleSettingPresenterImpl(DanaleSettingModel model) {
        this.model = model;
    }

    @Override
    public void setDanaleDeleteDeviceResult(DanaleDeleteDeviceResult result) {
        this.deleteDeviceResult = result;
    }

    @Override
    public void deleteDevice(String deviceId, String coreCode) {
        boolean removed = DeviceCache.getInstance().removeDevice(deviceId) != null;
        if (deleteDeviceResult == null) {
            return;
        }
        if (removed) {
            deleteDeviceResult.onDeviceDeleted(deviceId);
        } else {
            deleteDeviceResult.onDeviceDeletedFail();
        }
    }
}
