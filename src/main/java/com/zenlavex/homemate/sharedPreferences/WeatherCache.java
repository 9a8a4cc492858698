/*
 * Caches the last weather for this device in the "ViHome_SPF" file: city, short climate text,
 * lowest and highest temperature as strings, and an int weather code. Every key is the device id
 * from PhoneUtil followed by a suffix, so values saved under one device id are not read under
 * another. Getters return "" or -1 for a null context or an unsaved value; string setters skip a
 * null context and empty values, so an empty value never overwrites a stored one.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

public class WeatherCache {

    /**
     * Only this suffix starts with an underscore, so keys look like "<id>_city" beside
     * "<id>simple_climate".
     */
    private static final String cityKey = "_city";
    private static final String simpleClimateKey = "simple_climate";
    private static final String lowestTempKey = "lowest_temp";
    private static final String highestTempKey = "highest_temp";
    private static final String weatherCodeKey = "weather_code";
    private static final String lockKey = "lock";
    /**
     * Each method assigns it from PhoneUtil before use, so a value left from an earlier call is
     * never read.
     */
    private static String lastDeviceId;

    public static String getCity(Context context) {
        if (context == null) {
            return "";
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(lastDeviceId + cityKey, "");
    }

    public static String getSimpleClimate(Context context) {
        if (context == null) {
            return "";
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(lastDeviceId + simpleClimateKey, "");
    }

    public static String getHighestTemp(Context context) {
        if (context == null) {
            return "";
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(lastDeviceId + highestTempKey, "");
    }

    public static String getLowestTemp(Context context) {
        if (context == null) {
            return "";
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        return sharedPreferences.getString(lastDeviceId + lowestTempKey, "");
    }

    public static int getWeatherCode(Context context) {
        if (context == null) {
            return -1;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        // -1 when no code was saved.
        return sharedPreferences.getInt(lastDeviceId + weatherCodeKey, -1);
    }

    public static void saveCity(Context context, String city) {
        if (context == null || StringUtil.isEmpty(city)) {
            return;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(lastDeviceId + cityKey, city);
        editor.commit();
    }

    public static void saveSimpleClimate(Context context, String simpleClimate) {
        if (context == null || StringUtil.isEmpty(simpleClimate)) {
            return;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(lastDeviceId + simpleClimateKey, simpleClimate);
        editor.commit();
    }

    public static void saveHighestTemp(Context context, String highestTemp) {
        if (context == null || StringUtil.isEmpty(highestTemp)) {
            return;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(lastDeviceId + highestTempKey, highestTemp);
        editor.commit();
    }

    public static void saveLowestTemp(Context context, String lowestTemp) {
        if (context == null || StringUtil.isEmpty(lowestTemp)) {
            return;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(lastDeviceId + lowestTempKey, lowestTemp);
        editor.commit();
    }

    public static void saveWeatherCode(Context context, int weatherCode) {
        // Unlike the string setters, any int is written, including -1.
        if (context == null) {
            return;
        }
        lastDeviceId = PhoneUtil.getDeviceID(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(lastDeviceId + weatherCodeKey, weatherCode);
        editor.commit();
    }
}
