// Stand-in for the Danale camera SDK (not served by any registry): answer of adding a device to the account.
package com.danale.sdk.platform.result.v5.deviceinfo;

public class UserDeviceAddResult {
    private final String deviceId;

    public UserDeviceAddResult(String deviceId) {
        this.deviceId = deviceId;
    }
}
