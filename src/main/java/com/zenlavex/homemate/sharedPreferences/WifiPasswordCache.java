/*
 * Stores Wi-Fi passwords in the private "wifi" preferences file. Both the key, "password_" plus
 * the SSID, and the password are passed through EncryptionUtil.encryptedString. migrateOldWifiData
 * wipes the file once and leaves a flag, so later calls keep what is there.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.EncryptionUtil;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * Wifi密码缓存
 */
public class WifiPasswordCache {
    private static final String WIFI_PREFS_NAME = "wifi";
    private static final String PASSWORD_KEY_PREFIX = "password_";

    /**
     * 适配旧数据:首次调用时清空旧数据并标记已适配
     */
    public static void migrateOldWifiData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIFI_PREFS_NAME, Context.MODE_PRIVATE);
        boolean isAdaptOldData = sharedPreferences.getBoolean("isAdaptOldData", false);
        // On the first run the whole file is cleared. Editor.clear is applied before the puts of
        // the same commit, so the flag set next survives.
        if (!isAdaptOldData) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.putBoolean("isAdaptOldData", true);
            edit.commit();
        } else {
            MyLogger.wulog().i("isAdaptOldData is true");
        }
    }

    /**
     * 保存wifi密码.
     *
     * @param context  上下文
     * @param ssid     WiFi名称
     * @param password WiFi密码
     */
    public static void savePassword(Context context, String ssid, String password) {
        if (context == null || ssid == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIFI_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit != null) {
            // getPassword derives the lookup key the same way, so a password is found only for the
            // exact same SSID string.
            edit.putString(EncryptionUtil.encryptedString(true, PASSWORD_KEY_PREFIX + ssid),
                    EncryptionUtil.encryptedString(true, password));
            edit.commit();
        }
    }

    /**
     * 获取wifi密码.
     *
     * @param context 上下文
     * @param ssid    WiFi名称
     * @return 密码
     */
    public static String getPassword(Context context, String ssid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIFI_PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }
        // When no entry exists, the null default is handed to decryptString.
        String encodedValue = sharedPreferences.getString(EncryptionUtil.encryptedString(true, PASSWORD_KEY_PREFIX + ssid), null);
        return EncryptionUtil.decryptString(encodedValue);
    }
}
