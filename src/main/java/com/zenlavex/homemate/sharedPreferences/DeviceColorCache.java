/*
 * Stores per-device light delay times, and per-user color data, in the shared "ViHome_SPF"
 * preferences file. Delay keys are a fixed prefix followed directly by uid and deviceId. Color
 * keys put uid first, then "color", then the int deviceId. Writes use commit, so they block until
 * the file is written. Reads return 0, "" or false when the context or an argument is missing or
 * nothing was saved.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class DeviceColorCache {
    private static final String TAG = "K";

    private static final String levelDelayTimeKey = "LEVEL_DELAY_TIME";//设置等级的延时
    private static final String offDelayTimeKey = "OFF_DELAY_TIME";//关闭的延时
    private static final String colorPrefixKey = "color";
    /**
     * Shares its text with colorPrefixKey. The flag key is uid + "color" and the color-string key
     * adds the deviceId digits, so uid "u" gives "ucolor" for the flag and "ucolor5" for device 5.
     */
    private static final String colorFlagPrefixKey = "color";


    /**
     * 保存灯阶段调光的延时
     */
    public static void saveLevelDelayTime(String uid, String deviceId, int levelDelayTime) {
        // Takes the application context itself, unlike the color methods, whose callers pass one
        // in.
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        // Both parts of the key are required; if either is empty the value is not stored.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putInt(levelDelayKey(uid, deviceId), levelDelayTime);
            // commit writes synchronously on the calling thread. Any exception is printed and
            // logged here and never reaches the caller.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 保存灯关闭的延时
     */
    public static void saveOffDelayTime(String uid, String deviceId, int offDelayTime) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putInt(offDelayKey(uid, deviceId), offDelayTime);
            // Same blocking write and swallowed-exception handling as saveLevelDelayTime, under
            // the off-delay key.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 阶段调光的key
     */
    private static String levelDelayKey(String uid, String deviceId) {
        // Example: uid "abc" and deviceId "d1" give "LEVEL_DELAY_TIMEabcd1".
        return levelDelayTimeKey + uid + deviceId;
    }

    /**
     * 延时关灯的key
     */
    private static String offDelayKey(String uid, String deviceId) {
        // Example: uid "abc" and deviceId "d1" give "OFF_DELAY_TIMEabcd1".
        return offDelayTimeKey + uid + deviceId;
    }

    /**
     * 获得阶段调光的延时
     */
    public static int getLevelDelayTime(String uid, String deviceId) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return 0;
        }
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // A delay that was never saved reads as 0, the same as a saved zero.
        return sharedPreferences.getInt(levelDelayKey(uid, deviceId), 0);
    }

    /**
     * 获得延时关闭的时间
     */
    public static int getOffDelayTime(String uid, String deviceId) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return 0;
        }
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(deviceId)) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // Reads the key offDelayKey builds, with 0 when nothing was saved.
        return sharedPreferences.getInt(offDelayKey(uid, deviceId), 0);
    }

    /**
     * 获得保存的颜色信息
     */
    public static String getColorString(Context context, String uid, int deviceId) {
        // Unlike the save method, this does not check uid, so an empty uid just looks up "color"
        // plus the deviceId.
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getString(uid + colorPrefixKey + deviceId, "");
    }

    /**
     * 保存颜色信息
     *
     * @param uid    本地用户
     */
    public static void saveColorString(Context context, String uid, int deviceId, String colorString) {
        if (context == null) {
            return;
        }
        // Only uid needs checking here, because deviceId is an int and always adds digits to the
        // key.
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putString(uid + colorPrefixKey + deviceId, colorString);
        editor.commit();
    }


    /**
     * 获得是否进入颜色界面的标识
     */
    public static boolean getColorFlag(Context context, String uid) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // An absent flag reads as false.
        return sharedPreferences.getBoolean(uid + colorFlagPrefixKey, false);
    }

    /**
     * 保存是否进入颜色界面的标识
     */
    public static void saveColorFlag(Context context, String uid, boolean flag) {
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putBoolean(uid + colorFlagPrefixKey, flag);
        editor.commit();
    }

}
