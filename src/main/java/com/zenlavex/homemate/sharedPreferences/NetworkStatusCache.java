/*
 * Keeps two booleans through BaseCache: whether the network is online, and whether Wi-Fi was
 * switched manually. The online and offline markers log the call and then write the status.
 * Readers return BaseCache.getBoolean for the key, so the value of an unsaved key comes from
 * BaseCache.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * @Description:网络状态异常的缓存
 */
public class NetworkStatusCache {

	private final static String networkStatusKey = "networkStatus";// 网络状态 true-在线 false-不在线

	public final static String manualWifiKey = "manualWifi";// 手动切换Wi-Fi状态

	/**
	 * 获取是否手动切换Wi-Fi状态
	 */
	public static boolean isManualWifi() {

		return BaseCache.getBoolean(manualWifiKey);
	}

	/**
	 * 获取网络状态
	 * 
	 * @return true-在线 false-不在线
	 */
	public static boolean isNetworkOnline() {

		return BaseCache.getBoolean(networkStatusKey);
	}

	/**
	 * 更新网络状态不在线
	 */
	public static void markNetworkOffline() {
		MyLogger.kLog().d();
		setNetworkStatus(false);
	}

	/**
	 * 更新网络状态在线
	 */
	public static void markNetworkOnline() {
		MyLogger.kLog().d();
		setNetworkStatus(true);
	}

	/**
	 * 标识手动切换了一次Wi-Fi
	 * 
	 * @param manualWifi 手动切换Wi-Fi
	 */
	public static void setManualWifi(boolean manualWifi) {

		BaseCache.putBoolean(manualWifiKey, manualWifi);
	}

	/**
	 * 更新网络状态
	 * 
	 * @param online true-在线 false-不在线
	 */
	private static void setNetworkStatus(boolean online) {
		// This is the only writer of networkStatusKey; the two mark methods are the public way to
		// change it.
		BaseCache.putBoolean(networkStatusKey, online);
	}

}
