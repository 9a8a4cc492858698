/*
 * Records the Wi-Fi SSID from when a gateway was found. It is stored in the same "SearchGateway"
 * preferences file as ModelCache, under "wifiSSID_" plus the uid. Invalid input writes nothing.
 */
package com.zenlavex.searchgateway.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 搜索到网关时手机所连wifi的缓存
 */
public class WifiInfoCache {
    private static final String SPF_NAME = "SearchGateway";

    /**
     * 保存搜索到网关时的wifi名称，uid或名称为空时不保存
     */
    public static void saveGatewayWifiSSID(Context context, String uid, String ssid) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssid)) {
            return;
        }
        context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE).edit()
                .putString("wifiSSID_" + uid, ssid)
                .apply();
    }
}
