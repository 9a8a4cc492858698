// Stand-in for the Danale camera SDK (not served by any registry): device state check callback.
package com.danale.smartlink;

public interface DanaleCheckDeviceStateResult {
    void onDeviceIdIllegal();

    void onDeviceAddedByOther(String deviceId, String ownerName);

    void onDeviceAddedByMyself();

    void onDeviceOffline(String deviceId);

    void onDeviceCanAdd(String deviceId);

    void onDeviceStatusCheckFailed(String errorDescription);
}
