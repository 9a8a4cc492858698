/*
 * Stores simple values in one private SharedPreferences file, choosing how to store each one by
 * its runtime type.
 */
package com.symevel.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the business module. init must run first (MyApplication.onCreate).
 */
public class SPUtils {

    private static final String SP_NAME = "symevel_business";
    /**
     * Null until init, so any other method called first throws NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is kept, so an Activity passed in is not held.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型写入
     */
    public static void keepShared(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double or String, are stored as text; a null value removes the
            // key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 查询字符串，没有时返回""
     */
    public static String queryValue(String key) {
        return sp.getString(key, "");
    }

    public static boolean queryBooleanValue(String key) {
        return sp.getBoolean(key, false);
    }

    public static void deleteValue(String key) {
        sp.edit().remove(key).apply();
    }
}
