/*
 * Keeps a per-family boolean record in BaseCache, with each family id combined with one fixed key
 * name through BaseCache.getKey. The record can be set to true, read back, or removed; reading
 * uses BaseCache.getBoolean on that combined key.
 */
package com.zenlavex.homemate.core.load.loadserver;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class LoadServerCache {

    private static String KEY_RELOAD_SERVER_ALL_DATA_RECORD = "reloadServerAllData";

    private static String getKey(final String familyId) {
        return BaseCache.getKey(familyId, KEY_RELOAD_SERVER_ALL_DATA_RECORD);
    }

    public static boolean isReloadServerAllDataRecord(String familjyId) {
        return BaseCache.getBoolean(getKey(familjyId));
    }

    public static void removeReloadServerAllDataRecord(String familyId) {
        BaseCache.removeContainKey(getKey(familyId));
    }

    public static void saveReloadServerAllDataRecord(String familyId) {
        BaseCache.putBoolean(getKey(familyId), true);
    }
}
