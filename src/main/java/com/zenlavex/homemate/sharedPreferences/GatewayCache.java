/*
 * A singleton over BaseCache. Its static storeValue and loadValue pass the caller's key straight
 * to putString and getString, without getKey, so they can be called without the instance.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 网关的sp缓存
 */

public class GatewayCache extends BaseCache {
    private static final String GATEWAY_REPLACE_ID_KEY = "gatewayReplaceId";
    private static GatewayCache INSTANCE = new GatewayCache();

    private GatewayCache() {
    }

    public static GatewayCache getInstance() {
        return INSTANCE;
    }

    public static void storeValue(String key, String value) {
        putString(key, value);
    }

    public static String loadValue(String key) {
        return getString(key);
    }
}
