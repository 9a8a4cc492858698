/*
 * Drives the phone's Wi-Fi for AP-mode setup. Instance methods use the WifiManager taken at
 * construction, while the static queries fetch a manager on each call and return null when there
 * is none. A setup pass calls startScan, reads scanWifiNameStartWith, joins the device hotspot
 * with autoConnectAp, and later returns home with autoConnectWifi; both joins go through connect.
 * requestedSsid blocks repeat hotspot joins until clearRequestFlag resets it.
 */
package com.zenlavex.homemate.ap;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;
import java.util.Locale;

/**
 * AP模式配网用的wifi操作：扫描设备热点、连接设备热点、配网后连回家里的wifi
 */
public class ApWifiHelper {

    private final WifiManager wifiManager;
    /**
     * 本轮已发起连接的热点，避免对同一热点重复发起连接
     */
    private String requestedSsid;

    public ApWifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) ViHomeApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 去掉系统返回的SSID两边的引号
     */
    private static String trimQuotes(String ssid) {
        // The length check stops a lone quote from counting as both ends; a name wrapped in
        // quotes, like "Home", becomes Home, and an unquoted name comes back unchanged.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static WifiInfo getWifiInfo() {
        WifiManager manager = getWifiManager();
        return manager != null ? manager.getConnectionInfo() : null;
    }

    /**
     * 手机当前是否连着名称以ssidPrefix开头的热点
     */
    public static boolean isAPConnected(String ssidPrefix) {
        WifiInfo wifiInfo = getWifiInfo();
        // An empty prefix is refused because startsWith would accept every name.
        if (wifiInfo == null || TextUtils.isEmpty(ssidPrefix)) {
            return false;
        }
        String ssid = trimQuotes(wifiInfo.getSSID());
        return ssid != null && ssid.startsWith(ssidPrefix);
    }

    /**
     * 设备热点的ip，即手机所连热点的网关地址
     */
    public static String getDhcpIp() {
        WifiManager manager = getWifiManager();
        if (manager == null) {
            return null;
        }
        DhcpInfo dhcpInfo = manager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        int ip = dhcpInfo.gateway;
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * 手机当前连接的热点名称
     */
    public String getSSID() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo != null ? trimQuotes(wifiInfo.getSSID()) : null;
    }

    public void startScan() {
        // Wi-Fi is switched on first if it is off; the scan results come later, through
        // scanWifiNameStartWith.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
    }

    public void clearRequestFlag() {
        requestedSsid = null;
    }

    /**
     * 在扫描结果中找名称以prefix开头的热点，给了bssid时还要bssid相符
     *
     * @return 热点名称；没有符合的返回""；扫描结果为空返回{@link ApScanAndConnect#SSID_EMPTY}
     */
    public String scanWifiNameStartWith(String prefix, String... bssids) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || results.isEmpty()) {
            return ApScanAndConnect.SSID_EMPTY;
        }
        ScanResult best = null;
        for (ScanResult result : results) {
            // prefix must not be null, since startsWith is called with it for each result.
            if (result.SSID == null || !result.SSID.startsWith(prefix)) {
                continue;
            }
            if (bssids != null && bssids.length > 0 && !matchBssid(result.BSSID, bssids)) {
                continue;
            }
            // Keeps the strongest signal; level is in dBm, so -40 beats -70, and a tie keeps the
            // earlier result.
            if (best == null || result.level > best.level) {
                best = result;
            }
        }
        return best != null ? best.SSID : "";
    }

    private boolean matchBssid(String bssid, String[] bssids) {
        if (bssid == null) {
            return false;
        }
        for (String item : bssids) {
            // The comparison ignores case, so AA:BB matches aa:bb; null entries are skipped.
            if (item != null && item.equalsIgnoreCase(bssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接设备热点，password为空时按开放热点连接
     */
    public void autoConnectAp(String ssid, String password) {
        // A repeat call for the SSID last requested is dropped, even if that earlier join failed,
        // until clearRequestFlag runs.
        if (TextUtils.isEmpty(ssid) || ssid.equals(requestedSsid)) {
            return;
        }
        requestedSsid = ssid;
        // An empty password passes an empty type, which connect treats as an open network.
        connect(ssid, password, TextUtils.isEmpty(password) ? "" : ApConstant.AUTH_WPA2PSK);
    }

    /**
     * 配网完成后连回家里的wifi
     *
     * @param securityType 加密方式，空或OPEN为不加密，含WEP为WEP，其余按WPA/WPA2处理
     */
    public void autoConnectWifi(String ssid, String password, String securityType) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        connect(ssid, password, securityType);
    }

    private void connect(String ssid, String password, String securityType) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID and keys as plain text rather than hex for WifiConfiguration.
        config.SSID = "\"" + ssid + "\"";
        // A null type becomes empty and takes the open branch; Locale.US keeps upper-casing
        // independent of the device language.
        String type = securityType == null ? "" : securityType.toUpperCase(Locale.US);
        // The open check comes first, so an empty password gives an open network whatever the type
        // says.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(type) || type.contains(ApConstant.AUTH_OPEN) || type.contains(ApConstant.ENC_NONE)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type.contains(ApConstant.ENC_WEP)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }
        // addNetwork returns -1 on failure, and in that case nothing more is done.
        int networkId = wifiManager.addNetwork(config);
        MyLogger.wulog().i("connect " + ssid + ", networkId=" + networkId);
        if (networkId != -1) {
            wifiManager.disconnect();
            // Passing true to enableNetwork disables the other saved networks, so the phone joins
            // this one.
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }
}
