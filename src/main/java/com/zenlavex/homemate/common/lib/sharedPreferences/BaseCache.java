/*
 * Static helpers over Android SharedPreferences. Typed get and put calls use the default
 * preference file, while overloads that take a name use another file. Every storage method depends
 * on the context set through setContext: until then reads return their default or null, writes
 * return false, and removals do nothing. Most writes use commit, which blocks until stored;
 * remove, removeCacheOnKeyHeader and putBoolean use apply and return before the write lands. Key
 * builders compose cache keys by plain string concatenation, and getAppUUID persists a generated
 * id on first use.
 */
package com.zenlavex.homemate.common.lib.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseCache {

    /**
     * Shared by all storage methods and set only through setContext; it is checked for nothing but
     * null.
     */
    protected static Context context;
    /**
     * File name used by every overload that takes no name argument.
     */
    public static final String PREFERENCE_NAME = "Constant.SPF_NAME";

    private static final String PACKAGE_NAME = "com.zenlavex.homemate";

    private static final String KEY_UUID = "appUUID";
    public static final String KEY_HEAD = "HOMEMATE_CACHE_";

    public static final String ADAPT_OLD_DATA_KEY = "isAdaptOldData";

    public static void setContext(Context _context) {
        context = _context;
    }

    /**
     * 获取当前APP的UUID
     */
    public static String getAppUUID() {
        String uuid = getString(KEY_UUID);
        // When nothing is stored (null or empty), a random UUID with the package name appended is
        // saved, e.g. a 36-character UUID followed by com.zenlavex.homemate. Without a context the
        // read gives null and the write fails, so each call then returns a different value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString() + PACKAGE_NAME;
            putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static boolean putString(String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(key, value);
        // commit writes synchronously and returns whether the value reached storage; false is also
        // returned when the context is missing.
        return e.commit();
    }

    /**
     * @param name  preferenceName
     */
    public static boolean putString(String name, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(key, value);
        return e.commit();
    }

    public static String getString(String name, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void remove(String key) {
        remove(PREFERENCE_NAME, key);
    }

    public static void remove(String name, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.remove(key);
            // apply returns at once and writes in the background, so this method reports no
            // outcome.
            e.apply();
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }

    }

    public static Map<String, Object> getCacheOnKeyContainHeader(String key) {
        return getCacheOnKeyContainHeader(PREFERENCE_NAME, key);
    }

    /**
     * 获取本地name文件下所有以key开头的缓存
     */
    public static Map<String, Object> getCacheOnKeyContainHeader(String name, String key) {
        if (context == null) {
            // Returns null without a context but an empty map when nothing matches, so callers
            // must handle both.
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String temKey = entry.getKey();
                if (!TextUtils.isEmpty(temKey)) {
                    // Matches by prefix, not substring: with key HOMEMATE_CACHE_,
                    // HOMEMATE_CACHE_user matches but user_HOMEMATE_CACHE_ does not. An empty key
                    // matches every non-empty key. A null key throws inside the loop, and the
                    // catch then logs it and returns what was gathered so far.
                    if (temKey.startsWith(key)) {
                        map.put(temKey, entry.getValue());
                    }
                }

            }
            MyLogger.kLog().d("本地[" + name + "]所有key包含[" + key + "]的缓存有：" + map);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        return map;
    }

    /**
     * 移除name文件中以key开头的所有缓存
     *
     * @param name PreferenceName
     */
    public static void removeCacheOnKeyHeader(String name, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // getAll returns a snapshot, so queuing removals on the editor during the loop does
            // not disturb iteration; all of them take effect in the single apply below.
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String temKey = entry.getKey();
                if (!TextUtils.isEmpty(temKey)) {
                    // An empty key matches, and so removes, every non-empty key in the file.
                    if (temKey.startsWith(key)) {
                        editor.remove(temKey);
                    }
                }

            }
            editor.apply();
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 移除以key开头的所有缓存
     */
    public static void removeCacheOnKeyHeader(String key) {
        removeCacheOnKeyHeader(PREFERENCE_NAME, key);
    }


    /**
     * 移除name文件中包含key的所有缓存
     */
    public static void removeContainKey(String name, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String temKey = entry.getKey();
                if (!TextUtils.isEmpty(temKey)) {
                    // Substring match: key abc removes both xabcy and abc, which is wider than
                    // removeCacheOnKeyHeader.
                    if (temKey.contains(key)) {
                        editor.remove(temKey);
                    }
                }

            }
            // Unlike the prefix variant, this commits synchronously, so the entries are gone when
            // the method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 移除包含key的所有缓存
     */
    public static void removeContainKey(String key) {
        removeContainKey(PREFERENCE_NAME, key);
    }

    /**
     * 清除本地name文件的所有数据
     *
     * @param name preferenceName
     */
    public static void clearAll(String name) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // clear queues removal of every entry, and commit then writes that synchronously.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // A value stored under this key with another type, such as by putInt, makes getString
        // throw ClassCastException, and this method does not catch it.
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putInt(key, value);
        return e.commit();
    }

    public static int getInt(String key) {
        // -1 is returned when the key is absent, so a stored -1 cannot be told apart from a
        // missing value.
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences
                        (PREFERENCE_NAME, Context.MODE_PRIVATE);
                return sharedPreferences.getInt(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return defaultValue;
    }

    public static boolean putLong(String key, long value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putLong(key, value);
            return e.commit();
        }
        return false;
    }

    public static long getLong(String key) {
        // As with getInt, -1 stands for a missing key and clashes with a stored -1.
        return getLong(key, -1);
    }

    public static long getLong(String key, long defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean putFloat(String key, float value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences
                (PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putFloat(key, value);
        return e.commit();
    }

    public static float getFloat(String key) {
        // The int literal -1 widens to -1.0f, which likewise stands for a missing key.
        return getFloat(key, -1);
    }

    public static float getFloat(String key, float defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean putBoolean(String key, boolean value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putBoolean(key, value);
            // apply reports no failure, so true here only means the context was set and the write
            // was queued.
            e.apply();
            return true;
        }
        return false;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same effect as remove(key) on the default file, but it commits synchronously instead of
     * calling apply.
     */
    public static void clear(String key) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences
                    (PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.remove(key);
            e.commit();
        }
    }

    public static String getKey(String prefix, String content) {
        // Plain concatenation with no separator, e.g. prefix user_ and content 42 give user_42.
        return prefix + content;
    }

    /**
     * 获取key
     */
    public static String getKey(String... prefixs) {
        // With no arguments or a null array the key is the empty string. Otherwise the parts are
        // joined in order with no separator, e.g. a, b, c give abc, and a null part appends the
        // text null.
        String result = "";
        if (prefixs != null && prefixs.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : prefixs) {
                stringBuilder.append(item);
            }
            result = stringBuilder.toString();
        }

        return result;
    }

    /**
     * A single-argument call resolves here rather than to the varargs overload, so getKey(x) adds
     * KEY_HEAD instead of returning x unchanged.
     */
    public static String getKey(String content) {
        return getCommonKey(content);
    }

    public static String getCommonKey(String content) {
        // For example, content token gives HOMEMATE_CACHE_token.
        return BaseCache.KEY_HEAD + content;
    }
}
