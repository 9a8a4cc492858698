// Stand-in for the Danale camera SDK (not served by any registry): Wi-Fi info packed for sending to a camera, with its check code.
package com.danale.sdk.platform.result.v5.airlink;

public class GetSerialWifiInfoResult {
    private final String checkCode;
    private final String serialWifiInfo;

    public GetSerialWifiInfoResult(String checkCode, String serialWifiInfo) {
        this.checkCode = checkCode;
        this.serialWifiInfo = serialWifiInfo;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getSerialWifiInfo() {
        return serialWifiInfo;
    }
}
