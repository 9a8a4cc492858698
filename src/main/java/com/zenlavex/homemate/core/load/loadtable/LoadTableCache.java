/*
 * Stores each table's last update time as a long in one private SharedPreferences file. The file
 * is named by the prefix, and each entry key is the prefix plus the LoadTable key. LoadTable reads
 * the value to pick a read start time and writes it when every page of a table has arrived.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

import java.util.Map;

public class LoadTableCache {

    public static String getSpfKey() {
        return "HomeMate_LoadTable_cache_";
    }

    /**
     * Stored keys carry the same prefix as the file name, which removeFamilyCache matches against.
     */
    private static String getKey(String loadTableKey) {
        return "HomeMate_LoadTable_cache_" + loadTableKey;
    }

    /**
     * 设置更新时间
     *
     * @param key
     * @param latestUpdateTime
     */
    public static void saveTableLatestUpdateTime(Context context, String key, long latestUpdateTime) {
        MyLogger.kLog().i("key:" + key + ",latestUpdateTime:" + latestUpdateTime);
        // An empty key is ignored, so a target without an update-time key never stores a time.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(getKey(key), latestUpdateTime);
            // commit writes synchronously, so the time is stored before the finish callback is
            // posted.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取更新时间
     *
     * @param key
     * @return 更新时间,失败时返回-1
     */
    public static long getTableLatestUpdateTime(Context context, String key) {
        MyLogger.kLog().d("key:" + key);
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
                // A missing entry gives 0 (never synced); -1 comes only from a null context, an
                // empty key or an exception, so callers can tell failure apart.
                return sharedPreferences.getLong(getKey(key), 0L);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
        return -1;
    }

    /**
     * 清除所有表的更新时间
     */
    public static void clearSingleTableUpdateTime() {
        // Passes the preferences file name to BaseCache to clear.
        BaseCache.clearAll(getSpfKey());
    }

    /**
     * 删除uid的所有缓存
     *
     * @param context
     * @param uid
     */
    public static void removeFamilyCache(Context context, String uid) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(getSpfKey(), Context.MODE_PRIVATE);
                Map<String, ?> all = sharedPreferences.getAll();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    // Substring match on the full stored key, so every entry whose key text
                    // contains the uid is removed.
                    if (key.contains(uid)) {
                        editor.remove(key);
                    }
                }
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 清除所有时间配置
     *
     * @param context
     */
    public static void resetUpdateTimes(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    getSpfKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clears the whole file, dropping the times of all tables for every uid.
            editor.clear();
            editor.commit();
        }
    }
}
