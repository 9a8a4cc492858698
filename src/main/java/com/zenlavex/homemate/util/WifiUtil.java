/*
 * Reads the phone's current Wi-Fi connection and checks it against a device's access point. The
 * SSID and BSSID getters query WifiManager directly, while the device checks go through
 * ApWifiHelper. The phone counts as on a device AP only when isAPConnected reports the default AP
 * SSID. A device matches when the connected BSSID, lowercased and without colons, equals its ext
 * address, and isWifiMatchToDevice also needs the ApTcpClient singleton to report a connection.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenlavex.homemate.ap.ApConstant;
import com.zenlavex.homemate.ap.ApTcpClient;
import com.zenlavex.homemate.ap.ApWifiHelper;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * @Description : wifi和ap工具类
 */
public class WifiUtil {

    public static final int WIFI_DEFAULT = 0;
    public static final int WIFI_CONNECTED_AP_MAC_MISMATCH = 1;
    public static final int WIFI_CONNECTED_MAC_MATCHED = 2;

    /**
     * 获取当前wifi ssid
     *
     * @param context
     * @return
     */
    public static String getWifiSSID(Context context) {
        // Stays null when the context, WifiManager or connection info is missing or a call throws,
        // so callers must handle null.
        String ssid = null;
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        ssid = connectionInfo.getSSID();
                        if (!StringUtil.isEmpty(ssid)) {
                            // Android reports named networks wrapped in double quotes, and they
                            // are stripped here.
                            ssid = removeDoubleQuotes(ssid);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return ssid;
    }

    /**
     * 是否已连接设备AP
     */
    public static boolean isConnectAp() {
        boolean apConnected = ApWifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        if (apConnected) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前连接的ap是否和指定的设备AP匹配
     *
     * @param context
     * @param device  apID要求与当前连接的ap一致
     * @return 0-默认，1-当前连接的ap与指定的设备AP的ID不匹配，2-匹配
     */
    public static int isMatchToDeviceAp(Context context, Device device) {
        // The status stays WIFI_DEFAULT for a null context or device, when not on the default AP,
        // or without WifiInfo; being on the AP with a null or different BSSID gives
        // WIFI_CONNECTED_AP_MAC_MISMATCH.
        int status = WIFI_DEFAULT;
        if (context != null && device != null) {
            boolean connected = isConnectAp();
            WifiInfo wifiInfo = ApWifiHelper.getWifiInfo();
            if (connected && wifiInfo != null) {
                status = WIFI_CONNECTED_AP_MAC_MISMATCH;
                String macAddress = wifiInfo.getBSSID();
                if (macAddress != null) {
                    // "AA:BB:CC:00:11:22" becomes "aabbcc001122"; equals is exact, so the device
                    // ext address must already be in this lowercase form without colons.
                    macAddress = macAddress.toLowerCase().replace(":", "");
                    MyLogger.wulog().i("macAddress=" + macAddress + "device.getExtAddr()=" + device.getExtAddr());
                    if (macAddress.equals(device.getExtAddr())) {
                        status = WIFI_CONNECTED_MAC_MATCHED;
                    }
                }
            }
        } else {
            MyLogger.wulog().i("device=" + (device != null ? device.toString() : null));
        }
        return status;
    }

    /**
     * 判断传入的设备AP与当前连接的AP mac是否相同
     *
     * @param context
     * @param device
     * @return true当前连接的ap与传入的设备设备AP是同一个，否则反之。
     */
    public static boolean isWifiMatchToDevice(Context context, Device device) {
        boolean result = false;
        if (context != null && device != null) {
            boolean connected = ApWifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
            WifiInfo wifiInfo = ApWifiHelper.getWifiInfo();
            if (connected && wifiInfo != null) {
                String macAddress = wifiInfo.getBSSID();
                if (macAddress != null) {
                    macAddress = macAddress.toLowerCase().replace(":", "");
                    MyLogger.wulog().i("macAddress=" + macAddress + "device.getExtAddr()=" + device.getExtAddr());
                    if (macAddress.equals(device.getExtAddr())) {
                        // A matching BSSID isn't enough on its own: the result is what the TCP
                        // client reports, so an AP joined without an open socket gives false.
                        result = ApTcpClient.getInstance().isConnected();
                    }
                }
            }
        } else {
            MyLogger.wulog().i("device=" + (device != null ? device.toString() : null));
        }
        return result;
    }

    /**
     * 获取已连接的ap的IP
     *
     * @return
     */
    public static String getConnectedAPIp() {
        boolean connected = ApWifiHelper.isAPConnected(ApConstant.AP_OTHER_DEFAULT_SSID);
        if (connected) {
            // Gives "" rather than null when the phone isn't on the device AP.
            return ApWifiHelper.getDhcpIp();
        }
        return "";
    }

    public static boolean isWep(ScanResult scanResult) {
        if (scanResult != null) {
            String capabilities = scanResult.capabilities;
            // Only upper-case "WEP" or lower-case "wep" in the capabilities string counts; a null
            // scan result gives false.
            if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前连接的wifi的Mac地址
     *
     * @param context
     * @return
     */
    public static String getWifiMAC(Context context) {
        if (context != null) {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // Unlike the AP checks, the BSSID is returned exactly as reported, with no
                    // lowercasing and with its colons kept.
                    String mac = wifiInfo.getBSSID();
                    MyLogger.kLog().d(wifiInfo.getSSID() + "'s mac is " + mac);
                    return mac;
                }
            }
        }
        return null;
    }

    /**
     * 去除ssid中的"
     *
     * @param str
     * @return
     */
    public static String removeDoubleQuotes(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        // Needs a quote at both ends and a length of at least two, so a lone quote or a string
        // quoted on one side comes back unchanged.
        if (length > 1 && str.charAt(0) == '"' && str.charAt(length - 1) == '"') {
            return str.substring(1, length - 1);
        }
        return str;
    }

}
