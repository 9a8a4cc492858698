/*
 * Thin wrapper over a private SharedPreferences file whose name the caller gives, opened from the
 * module's application context. Each getInstance call creates a new wrapper.
 */
package cn.aldevia.ipc.player.second.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aldevia.ipc.player.second.IPCPlayConfig;

/**
 * 按文件名取 SharedPreferences 的简单封装。
 */
public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(String name) {
        mPreferences = IPCPlayConfig.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(String name) {
        return new SharedPreferencesUtil(name);
    }

    /**
     * apply writes in the background, so the call returns before the value reaches disk.
     */
    public void keepShared(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        keepShared(key, value);
    }

    /**
     * A missing key reads as an empty string here; use getString to pick another default.
     */
    public String queryValue(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * Clears every key in this one file only.
     */
    public void deleteAllValue() {
        mPreferences.edit().clear().apply();
    }
}
