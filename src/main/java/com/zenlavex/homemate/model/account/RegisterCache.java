/*
 * Reads and writes a per-user registration type in BaseCache. The key combines "registerType" with
 * the user name, so each user name keeps its own value.
 */
package com.zenlavex.homemate.model.account;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * Tips:注册类型缓存
 */

public class RegisterCache {
    private static final String KEY = "registerType";

    public static int getRegisterType(String userName) {
        String key = BaseCache.getKey(KEY, userName);
        return BaseCache.getInt(key);
    }

    public static void saveRegisterType(String userName, int registerType) {
        String key = BaseCache.getKey(KEY, userName);
        BaseCache.putInt(key, registerType);
    }

}
