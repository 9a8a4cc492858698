// Stand-in for the Danale camera SDK (not served by any registry): details of the Wi-Fi the phone is on.
package com.danale.sdk.netstate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.danale.sdk.Danale;

public class NetStateDetailUtil {

    /**
     * 当前连接的 Wi-Fi，未连接时为 null
     */
    public static CurrentWifiInfo getCurrentWifiInfo() {
        WifiManager wifiManager = (WifiManager) Danale.get().getBuilder().getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getBSSID() == null || info.getNetworkId() == -1) {
            return null;
        }
        return new CurrentWifiInfo(info.getBSSID());
    }

    public static class CurrentWifiInfo {
        private final String bssid;

        public CurrentWifiInfo(String bssid) {
            this.bssid = bssid;
        }

        public String getBssid() {
            return bssid;
        }
    }
}
