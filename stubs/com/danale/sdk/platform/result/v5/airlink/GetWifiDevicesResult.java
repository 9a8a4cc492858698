// Stand-in for the Danale camera SDK (not served by any registry): devices that joined the Wi-Fi of a check code.
package com.danale.sdk.platform.result.v5.airlink;

import java.util.List;

public class GetWifiDevicesResult {
    private final List<String> deviceIdsInWifi;

    public GetWifiDevicesResult(List<String> deviceIdsInWifi) {
        this.deviceIdsInWifi = deviceIdsInWifi;
    }

    public List<String> getDeviceIdsInWifi() {
        return deviceIdsInWifi;
    }
}
