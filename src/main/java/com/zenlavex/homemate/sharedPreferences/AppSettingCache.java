/*
 * Holds app-level settings: notice ids, status and content, timestamps under caller-chosen keys,
 * the last recorded app version, voice and vibrate switches, and a launch privacy value. Notice
 * id, last notice id and notice status keys are prefixed with the current user's id and an
 * underscore so each user keeps their own, while notice content and launch privacy use one key for
 * all users. Most values go through BaseCache helpers; the app version is read and written
 * directly in the "ViHome_SPF" file.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

public class AppSettingCache extends BaseCache {

    private static final String noticeIdKey = "app_system_notic_id";
    private static final String lastNoticeIdKey = "app_system_notic_last_id";
    private static final String noticeStatusKey = "app_system_notic_status";
    private static final String noticeContentKey = "app_system_notic_content";
    /**
     * Stored directly in "ViHome_SPF" rather than through BaseCache key helpers.
     */
    private static final String versionKey = "appData";
    private static final String voiceSettingKey = "app_voice_setting";
    private static final String vibrateSettingKey = "app_vibrate_setting";
    private static final String launchPrivacyKey = "app_launch_privacy";

    public static void saveNoticeId(String noticeId) {
        putString(getUserKeyPrefix() + noticeIdKey, noticeId);
    }

    public static String getNoticeId() {
        return getString(getUserKeyPrefix() + noticeIdKey, "");
    }

    public static void saveLastNoticeId(String lastNoticeId) {
        putString(getUserKeyPrefix() + lastNoticeIdKey, lastNoticeId);
    }

    public static String getLastNoticeId() {
        return getString(getUserKeyPrefix() + lastNoticeIdKey, "");
    }

    public static void setNoticeStatus(Context context, boolean noticeStatus) {
        putBoolean(getUserKeyPrefix() + noticeStatusKey, noticeStatus);
    }

    public static boolean getNoticeStatus() {
        return getBoolean(getUserKeyPrefix() + noticeStatusKey, false);
    }

    public static void saveNoticeContent(String noticeContent) {
        putString(noticeContentKey, noticeContent);
    }

    public static String getNoticeContent() {
        return getString(noticeContentKey, "");
    }

    /**
     * Returns false without writing for an empty key; otherwise returns what putLong reports.
     */
    public static boolean saveCurrentTime(String keyName) {
        if (StringUtil.isEmpty(keyName)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return putLong(keyName, currentTime);
    }

    public static long getLongByKey(String keyName) {
        if (StringUtil.isEmpty(keyName)) {
            // -1 signals an empty key name; otherwise the value comes from BaseCache.getLong.
            return -1;
        }
        return getLong(keyName);
    }

    public static int getSavedAppVersion(Context context) {
        if (context == null) {
            return -1;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        // -1 when no version was ever saved, so any real version code compares as different.
        return sharedPreferences.getInt(versionKey, -1);
    }

    public static void saveAppVersion(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        int appVersion = AppTool.getAppVersionCode(context);
        int originalAppVersion = sharedPreferences.getInt(versionKey, -1);
        // Writes only when the running version code differs from the stored one.
        if (appVersion != originalAppVersion) {
            Editor editor = sharedPreferences.edit();
            editor.putInt(versionKey, appVersion);
            editor.commit();
        }
    }

    public static void setVoiceOn(boolean on) {
        putBoolean(getKey(voiceSettingKey), on);
    }

    public static boolean isVoiceOn() {
        // Voice and vibrate both default to on until set.
        return getBoolean(getKey(voiceSettingKey), true);
    }

    public static void setVibrateOn(boolean vibrateOn) {
        putBoolean(getKey(vibrateSettingKey), vibrateOn);
    }

    public static boolean isVibrateOn() {
        return getBoolean(getKey(vibrateSettingKey), true);
    }

    public static void setLaunchPrivacy(int privacy) {
        putInt(launchPrivacyKey, privacy);
    }

    public static int getLaunchPrivacy() {
        // -1 when never set.
        return getInt(launchPrivacyKey, -1);
    }

    private static String getUserKeyPrefix() {
        // Prefix of the form "<userId>_", taken from the user current at call time, so a user
        // switch changes which notice values are read and written.
        return UserCache.getCurrentUserId(context) + "_";
    }

}
