/*
 * Keeps push registration tokens for three push providers, plus two opt-in flags for notification
 * messages. Each uses a fixed key handed straight to BaseCache, with no uid in the key. Tokens
 * read as the empty string until saved. Both flags read as false, so notification messages stay
 * off until a setter stores true.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class PushTokenCache extends BaseCache {

    private static final String FCM_TOKEN = "fcm_token";//fcm token
    private static final String HUAWEI_TOKEN = "huawei_token";//huawei token
    private static final String MIUI_TOKEN = "miui_token";//miui token
    private static final String IS_FCM_ENABLE_RECEIVE_NOTIFY_MSG = "fcm_enable_receive_notify_msg";//fcm 是否接收通知消息
    private static final String IS_HUAWEI_ENABLE_RECEIVE_NOTIFY_MSG = "huawei_enable_receive_notify_msg";//huawei 是否接收通知消息

    /**
     * 获得fcm token
     */
    public static String getFcmToken() {
        // Returns "" rather than null when unsaved, so callers test for emptiness.
        return getString(FCM_TOKEN, "");
    }

    /**
     * 获得华为 token
     */
    public static String getHuaweiToken() {
        // Same empty-string default as getFcmToken.
        return getString(HUAWEI_TOKEN, "");
    }
    /**
     * 获得小米 token
     */
    public static String getMiuiToken() {
        // Same empty-string default as getFcmToken.
        return getString(MIUI_TOKEN, "");
    }

    /**
     * 是否接收消息通知
     */
    public static boolean isEnableFcmReceiveNotifyMsg() {
        // False until setEnableFcmReceiveNotifyMsg stores true.
        return getBoolean(IS_FCM_ENABLE_RECEIVE_NOTIFY_MSG, false);
    }

    /**
     * 是否接收消息通知
     */
    public static boolean isEnableHuaweiReceiveNotifyMsg() {
        // False until setEnableHuaweiReceiveNotifyMsg stores true.
        return getBoolean(IS_HUAWEI_ENABLE_RECEIVE_NOTIFY_MSG, false);
    }

    /**
     * 保存推送token
     */
    public static void saveFcmToken(String token) {
        // The token is stored as given, with no check for empty or null.
        putString(FCM_TOKEN, token);
    }

    /**
     * 保存华为推送token
     */
    public static void saveHuaweiToken(String token) {
        // Stored as given, with no check for empty or null.
        putString(HUAWEI_TOKEN, token);
    }

    /**
     * 保存小米推送token
     */
    public static void saveMiuiToken(String token) {
        // Stored as given, with no check for empty or null.
        putString(MIUI_TOKEN, token);
    }


    /**
     * 设置是否接收消息通知
     */
    public static boolean setEnableFcmReceiveNotifyMsg(boolean enableReceive) {
        // Passes back BaseCache.putBoolean's result to the caller.
        return putBoolean(IS_FCM_ENABLE_RECEIVE_NOTIFY_MSG, enableReceive);
    }

    /**
     * 设置是否接收消息通知
     */
    public static boolean setEnableHuaweiReceiveNotifyMsg(boolean enableReceive) {
        // Passes back BaseCache.putBoolean's result to the caller.
        return putBoolean(IS_HUAWEI_ENABLE_RECEIVE_NOTIFY_MSG, enableReceive);
    }
}
