/*
 * Stores settings in the ViHome_SPF preferences: per-tag upload flags with the time each was set,
 * the location country, and a province and city channel pair. A flag and its timestamp are always
 * written together, so the interval check measures the time since the flag was last set, whether
 * true or false. Getters fall back to false or empty strings when the context is null or the key
 * is missing. The variants that take no context use the application context.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 设置的筛选项sharedPreferences本地缓存
 */
public class SettingsCache {
    private static final String uploadSuffix = "upload";
    private static final String currentTimeSuffix = "currenttime";
    private static final String channelProvinceKey = "channel_province";
    private static final String channelCityKey = "channel_city";
    public static final String settingLocationCountryKey = "setting_location_country";

    /**
     * Equals 86,400,000 ms, which fits in an int, so the int product does not overflow before it
     * is widened to long.
     */
    private static long oneDayMillis = 1000 * 60 * 60 * 24;

    /**
     * @param context
     * @param uploaded 只有上传成功后才为true,用于上传Channel的标记; 上传失败,则为false
     */
    public static void setUploadFlag(Context context, boolean uploaded, String tag) {
        if (context == null)
            return;
        SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Keys are the tag plus a suffix; for example, tag "loc" gives "locupload" and
        // "loccurrenttime".
        editor.putBoolean(tag + uploadSuffix, uploaded);
        editor.putLong(tag + currentTimeSuffix, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * @param context
     * @return 是否已经上传成功
     */
    public static boolean getUploadFlag(Context context, String tag) {
        if (context == null)
            return false;

        // A tag never seen before gets false and the current time written, which also starts its
        // one-day interval.
        if (!(context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).contains(tag + uploadSuffix))) {
            setUploadFlag(context, false, tag);
        }

        long lastTime = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE).getLong(tag + currentTimeSuffix,
                0);
        long currentTime = System.currentTimeMillis();

        MyLogger.commLog().d("getUploadFlag - lastTime = " + lastTime + " currentTime = " + currentTime);
        return context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE).getBoolean(tag + uploadSuffix, false);
    }

    /**
     * @param country 国家名
     */
    public static void saveLocationCountry(Context context, String country) {
        saveString(context, settingLocationCountryKey, country);
    }

    /**
     * 定位更新信息时间已经超过一天
     *
     * @return
     */

    public static boolean isUploadIntervalElapsed(Context context, String tag) {
        if (context == null)
            return false;
        long lastTime = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE).getLong(tag + currentTimeSuffix,
                0);
        // With no timestamp yet, false and the current time are recorded. The check below still
        // uses lastTime 0, so the lag is the whole current epoch time and the result is true.
        if (lastTime == 0) {
            setUploadFlag(context, false, tag);
        }
        long currentTime = System.currentTimeMillis();
        long timelag = currentTime - lastTime;
        MyLogger.commLog().d("getUploadFlag - lastTime = " + lastTime + " currentTime = " + currentTime + " timeLag = " + timelag + " ONEDAYTIME = " + oneDayMillis);
        // Example: a flag set at 1,000,000 and checked at 50,000,000 gives a lag of 49,000,000,
        // which is under 86,400,000, so the result is false. Any lag of a day or more returns
        // true.
        if (timelag < oneDayMillis) {
            MyLogger.commLog().d("timelag < ONEDAYTIME");
            return false;
        }
        MyLogger.commLog().d("timelag >= ONEDAYTIME");
        return true;
    }

    /**
     * @return 获取国家
     */
    public static String getLocationCountry() {
        // A null application context makes getString return the "" default.
        return getString(ViHomeApplication.getContext(), settingLocationCountryKey, "");
    }

    public static void saveString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Save channel
     *
     * @param province
     * @param city
     */
    public static void saveChannel(String province, String city) {
        Context context = ViHomeApplication.getContext();
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Nulls become empty strings, so the stored province and city are never null.
        if (city == null) {
            city = "";
        }
        if (province == null) {
            province = "";
        }
        editor.putString(channelProvinceKey, province);
        editor.putString(channelCityKey, city);
        editor.commit();
    }

    /**
     * Get memory cached channel
     *
     * @return String[2]
     */
    public static String[] getChannel() {
        // With no application context, both entries stay null; otherwise, missing values read as
        // empty strings.
        String[] channel = new String[2];
        Context context = ViHomeApplication.getContext();
        if (context == null) {
            return channel;
        }

        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        channel[0] = sp.getString(channelProvinceKey, "");
        channel[1] = sp.getString(channelCityKey, "");
        return channel;
    }

    public static String getString(Context context, String key, String defValue) {
        String value = defValue;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            value = sp.getString(key, value);
        }
        return value;
    }
}
