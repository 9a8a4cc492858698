// Stand-in for the Danale camera SDK (not served by any registry): device settings presenter type.
package com.danale.setting;

public interface DanaleSettingPresenter {
    void deleteDevice(String deviceId, String coreCode);

    void setDanaleDeleteDeviceResult(DanaleDeleteDeviceResult result);
}
