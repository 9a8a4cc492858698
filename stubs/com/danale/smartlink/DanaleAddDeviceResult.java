// Stand-in for the Danale camera SDK (not served by any registry): add-device result callback.
package com.danale.smartlink;

public interface DanaleAddDeviceResult {
    void onAddDevSuccess(String deviceId);

    void onAddDevFailed(String deviceId, String errorDescription);
}
