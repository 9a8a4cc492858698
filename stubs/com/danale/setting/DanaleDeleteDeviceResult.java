// Stand-in for the Danale camera SDK (not served by any registry): delete-device result callback.
package com.danale.setting;

public interface DanaleDeleteDeviceResult {
    void onDeviceDeleted(String deviceId);

    void onDeviceDeletedFail();
}
