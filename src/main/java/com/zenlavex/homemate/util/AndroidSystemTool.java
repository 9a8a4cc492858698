/*
 * Returns the system ConnectivityManager and, on API 21 and above, also files a request for a
 * Wi-Fi network without the internet capability, whose callback binds the whole process to that
 * network when NetUtil.isWifiDeviceAP reports true. The static isSettedWifi flag and sWifiCallback
 * field are shared across calls: the flag keeps the binding from being applied twice, and the
 * stored callback is unregistered before a new request replaces it. On API 23 and above the
 * callback also makes ApTcpClient create a new socket and binds that socket to the network.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.zenlavex.homemate.ap.ApTcpClient;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.IOException;

public class AndroidSystemTool {
    public static boolean isSettedWifi = false;
    private static ConnectivityManager.NetworkCallback sWifiCallback;

    /**
     * 获取连接管理者
     * 指定wifi连接时，强制走wifi
     *
     * @param context
     * @return
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        ConnectivityManager connection_manager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                MyLogger.wulog().i("指定wifi通道");
                // Unregistering the previous callback first keeps repeated calls from piling up
                // requests; the IllegalArgumentException raised when that callback is no longer
                // registered is ignored.
                if (sWifiCallback != null) {
                    try {
                        connection_manager.unregisterNetworkCallback(sWifiCallback);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // Removing NET_CAPABILITY_INTERNET lets the request match a Wi-Fi network that has
                // no internet access.
                connection_manager.requestNetwork(new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(), sWifiCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {

                        NetworkCapabilities networkCapabilities = connection_manager.getNetworkCapabilities(network);
                        // Binds only on the first matching callback while isSettedWifi is false.
                        if (null != networkCapabilities && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                && NetUtil.isWifiDeviceAP(context) && !isSettedWifi) {
                            MyLogger.sLog().d("connect HomeMate_AP set WIFI channel version" + Build.VERSION.SDK_INT);
                            isSettedWifi = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                // bindProcessToNetwork routes the process's new connections
                                // through this network; the callback is then unregistered so later
                                // network changes no longer reach it.
                                connection_manager.bindProcessToNetwork(network);
                                connection_manager.unregisterNetworkCallback(this);
                                //socket bind
                                ApTcpClient.getInstance().newSocket();
                                try {
                                    // The socket is created first and then bound so its traffic
                                    // goes over this network; an IOException is only printed.
                                    network.bindSocket(ApTcpClient.getInstance().socket);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                ConnectivityManager.setProcessDefaultNetwork(network);
                            }
                        }else if (!NetUtil.isWifiDeviceAP(context) && isSettedWifi){
                            MyLogger.sLog().d("disconnect HomeMate_AP clear channel version" + Build.VERSION.SDK_INT);
                            isSettedWifi = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                connection_manager.bindProcessToNetwork(null);
                                connection_manager.unregisterNetworkCallback(this);
                            }else {
                                ConnectivityManager.setProcessDefaultNetwork(null);
                            }
                        }


                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        MyLogger.wulog().i("onUnavailable");
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The manager is returned even when setting up the request fails, since exceptions are
        // only printed.
        return connection_manager;
    }

    /**
     * 通过标准api获取WiFiManager
     *
     * @param context
     * @return
     */
    public static WifiManager getWifiManager(Context context) {
        try {
            // Returns null instead of throwing if getSystemService fails.
            return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
            return null;
        }
    }
}
