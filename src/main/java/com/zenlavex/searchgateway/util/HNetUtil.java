/*
 * Reads local network state used by the gateway search: the IPv4 broadcast address of each active
 * interface, the Wi-Fi broadcast address computed from DHCP data, and the Wi-Fi SSID. Each method
 * returns null or an empty list when the data is not available.
 */
package com.zenlavex.searchgateway.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索网关用到的网络信息
 */
public class HNetUtil {
    private static final String TAG = HNetUtil.class.getSimpleName();

    /**
     * 本机各个已启用网卡（不含回环）的IPv4广播地址
     */
    public static List<String> getClientAddresses() {
        List<String> addresses = new ArrayList<>();
        // Any exception while walking the interfaces is logged, and the addresses gathered up to
        // that point are returned, possibly none.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    // Only IPv4 addresses that report a broadcast address count; IPv6 addresses
                    // have none.
                    if (interfaceAddress.getAddress() instanceof Inet4Address && interfaceAddress.getBroadcast() != null) {
                        String broadcast = interfaceAddress.getBroadcast().getHostAddress();
                        // Two interfaces on the same subnet yield a single entry.
                        if (!addresses.contains(broadcast)) {
                            addresses.add(broadcast);
                        }
                    }
                }
            }
        } catch (Exception e) {
            HLogUtil.e(TAG, "getClientAddresses()-" + e);
        }
        return addresses;
    }

    /**
     * 当前wifi的广播地址，由DHCP分配的ip和子网掩码算出；取不到时返回null
     */
    public static String getBroadcastIp(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }
        // DhcpInfo中的地址为小端字节序
        int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
        return (broadcast & 0xFF) + "." + ((broadcast >> 8) & 0xFF) + "." + ((broadcast >> 16) & 0xFF) + "."
                + ((broadcast >> 24) & 0xFF);
    }

    /**
     * 当前连接的wifi名称（去掉两端的双引号）；取不到时返回null
     */
    public static String getWifiSSID(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        // Quotes are stripped only when both ends have one; the length > 1 check keeps a lone
        // quote from reaching substring(1, 0), which would throw. "\"Home\"" becomes Home.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
