/*
 * Caches per-device light and sensor state. Each device gets its own preferences file, named
 * "ViHome_SPF" plus the device id. Every key inside also starts with the device id, followed by a
 * fixed suffix and, for per-scene values, integer indexes. Setters skip a null context or empty id
 * and save with commit, which writes before returning. Getters return "", 0, false or a stated
 * default when the context is null or nothing is stored. clearPreferences wipes a whole device
 * file, while removeActionValues drops just the two action keys.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 缓存设备相关的状态信息
 */
public class DeviceStateCache {

    /**
     * Suffixes appended after the device id. The indexed ones also get keyIndex, and COLOR_KEY
     * gets modeIndex as well.
     */
    private static final String TEMPERATURE_VALUE_KEY = "temperature_value";
    private static final String TEMPERATURE_ACTION_VALUE_KEY = "temperature_action_value";
    private static final String RGB_ACTION_VALUE_KEY = "rgb_action_value";
    private static final String RGB_VALUE_KEY = "rgb_value";
    private static final String TEMPERATURE_KEY = "temperature";
    private static final String VALUE4_KEY = "value4";
    private static final String COLOR_KEY = "color";
    private static final String VALUE2_KEY = "value2";
    private static final String HUE_KEY = "hue";
    private static final String DUTY_KEY = "duty";
    private static final String THEME_SELECTED_KEY = "theme_selected";
    private static final String LAST_VALUE_KEY = "last_value";
    private static final String CURRENT_POSITION_KEY = "current_position";

    /**
     * 删除设备状态
     *
     * @param deviceId 设备id
     */
    public static void clearPreferences(String deviceId) {
        // Uses the application context instead of taking one as an argument, and returns quietly
        // when that context is not available.
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        try {
            // apply empties the in-memory map at once and writes to disk later. Any exception is
            // printed and logged rather than thrown.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * Removes only the temperature and RGB action values, leaving the plain values, indexed
     * settings and other keys in the device file intact. Both removals go out in one commit.
     */
    public static void removeActionValues(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(deviceId + TEMPERATURE_ACTION_VALUE_KEY);
        editor.remove(deviceId + RGB_ACTION_VALUE_KEY);
        editor.commit();
    }


    /**
     * Stores the caller's JSON text as is, without parsing it, and getTemperatureValue returns it
     * unchanged.
     */
    public static void setTemperatureValue(Context context, String deviceId, String valueJson) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId + TEMPERATURE_VALUE_KEY, valueJson);
        editor.commit();
    }

    /**
     * Returns "" for a null context, an empty id or no stored value, so callers cannot tell these
     * cases apart.
     */
    public static String getTemperatureValue(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId + TEMPERATURE_VALUE_KEY, "");
    }

    /**
     * Kept apart from the plain temperature value under its own key. It is one of the two keys
     * removeActionValues deletes.
     */
    public static void setTemperatureActionValue(Context context, String deviceId, String valueJson) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId + TEMPERATURE_ACTION_VALUE_KEY, valueJson);
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored, including after removeActionValues has run for this
     * device.
     */
    public static String getTemperatureActionValue(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId + TEMPERATURE_ACTION_VALUE_KEY, "");
    }

    /**
     * Pairs with setTemperatureActionValue, and both action keys are dropped together by
     * removeActionValues.
     */
    public static void setRgbActionValue(Context context, String deviceId, String valueJson) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId + RGB_ACTION_VALUE_KEY, valueJson);
        editor.commit();
    }

    /**
     * Returns "" for a null context, an empty id, or after removeActionValues.
     */
    public static String getRgbActionValue(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId + RGB_ACTION_VALUE_KEY, "");
    }

    /**
     * Plain RGB JSON. removeActionValues leaves it in place, and of the methods here only
     * clearPreferences removes it.
     */
    public static void setRgbValue(Context context, String deviceId, String valueJson) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId + RGB_VALUE_KEY, valueJson);
        editor.commit();
    }

    /**
     * Returns "" when the context is null, the id is empty or nothing has been stored.
     */
    public static String getRgbValue(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId + RGB_VALUE_KEY, "");
    }

    /**
     * 设置温度
     *
     * @param context     上下文
     * @param temperature 温度
     */
    public static void setTemperature(Context context, String deviceId, int keyIndex, int temperature) {

        // The key appends keyIndex to the suffix, e.g. device "d1" and index 3 give
        // "d1temperature3", so each index keeps its own value.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + TEMPERATURE_KEY + keyIndex, temperature);
        editor.commit();
    }

    /**
     * 取出色温
     *
     * @param context   上下文
     * @return 色温
     */
    public static int getTemperature(Context context, String deviceId, int keyIndex) {
        // Only the context is checked here. An empty id still builds a file name and a key, and 0
        // comes back when no value is stored.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + TEMPERATURE_KEY + keyIndex, 0);
    }

    /**
     * Keeps one position per device, with no index, under the id plus "current_position".
     */
    public static void setCurrentPosition(Context context, String deviceId, int position) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + CURRENT_POSITION_KEY, position);
        editor.commit();
    }

    /**
     * Returns 0 both for a null context and when no position was saved.
     */
    public static int getCurrentPosition(Context context, String deviceId) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + CURRENT_POSITION_KEY, 0);

    }

    /**
     * Keeps one boolean per device, with no index, under the id plus "theme_selected".
     */
    public static void setThemeSelected(Context context, String deviceId, boolean selected) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(deviceId + THEME_SELECTED_KEY, selected);
        editor.commit();
    }

    /**
     * Reads false until setThemeSelected stores true. It also reads false for a null context or an
     * empty id.
     */
    public static boolean isThemeSelected(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(deviceId + THEME_SELECTED_KEY, false);
    }

    /**
     * 设置不同环境的色温
     *
     * @param context     上下文
     * @param temperature 色温
     * @param keyIndex    key值的后缀，用于区分不同的环境
     */
    public static void setValue4(Context context, String deviceId, int keyIndex, int temperature) {

        // Uses the same key pattern as setTemperature but with the "value4" suffix, e.g. "d1" and
        // index 2 give "d1value42".
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + VALUE4_KEY + keyIndex, temperature);
        editor.commit();
    }

    /**
     * 取出不同环境下的色温
     *
     * @param context   上下文
     * @param keyIndex  key值的后缀，用于区分不同的环境
     * @return 色温
     */
    public static int getValue4(Context context, String deviceId, int keyIndex) {
        // Returns 0 when nothing is stored for that index or the context is null.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + VALUE4_KEY + keyIndex, 0);
    }

    /**
     * 设置RGB
     *
     * @param context    上下文
     * @param colorValue 颜色值
     * @param keyIndex   key值的后缀，用于区分不同的环境
     */
    public static void setColor(Context context, String deviceId, int keyIndex, int colorValue, int modeIndex) {
        // Both indexes are appended as decimal text, e.g. device "d1", keyIndex 1 and modeIndex 2
        // give "d1color12". getColor must get the same pair to find the value.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + COLOR_KEY + keyIndex + modeIndex, colorValue);
        editor.commit();

    }

    /**
     * 取出RGB
     *
     * @param context   上下文
     * @param keyIndex  key值的后缀，用于区分不同的环境
     * @return RGB
     */
    public static int getColor(Context context, String deviceId, int keyIndex, int modeIndex) {
        // Returns 0, not a stored color, when the context is null or the pair of indexes has no
        // stored value.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + COLOR_KEY + keyIndex + modeIndex, 0);
    }

    /**
     * 设置照度
     *
     * @param context   上下文
     * @param value2    照度
     */
    public static void setValue2(Context context, String deviceId, int value2) {
        // Logs before the checks, so a call skipped for an empty id is still logged.
        MyLogger.sLog().d("deviceId:" + deviceId + "  value2:" + value2);
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + VALUE2_KEY, value2);
        editor.commit();
    }

    /**
     * 取出照度
     *
     * @param context   上下文
     * @return 照度
     */
    public static int getValue2(Context context, String deviceId) {
        // Unlike the other integer getters, the default when nothing is stored is 2. A null
        // context still returns 0.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + VALUE2_KEY, 2);
    }

    /**
     * 设置不同环境的色度
     *
     * @param context    上下文
     * @param hueColorId 色度
     * @param keyIndex   key值的后缀，用于区分不同的环境
     */
    public static void setHue(Context context, String deviceId, int keyIndex, int hueColorId) {

        // The key is the id, "hue" and keyIndex, e.g. "d1hue0", so each index keeps its own value.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + HUE_KEY + keyIndex, hueColorId);
        editor.commit();
    }

    /**
     * 取出不同环境下的色度
     *
     * @param context  上下文
     * @param keyIndex key值的后缀，用于区分不同的环境
     */
    public static int getHue(Context context, String deviceId, int keyIndex) {
        // Returns 0 when nothing is stored for that index or the context is null.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + HUE_KEY + keyIndex, 0);
    }

    /**
     * 设置不同模式的亮度
     *
     * @param keyIndex      key值的后缀，用于区分不同的环境
     * @param dutyValue     亮度
     */
    public static void setDuty(Context context, String deviceId, int keyIndex, int dutyValue) {

        // The key is the id, "duty" and keyIndex, e.g. "d1duty5", so each index keeps its own
        // brightness.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + DUTY_KEY + keyIndex, dutyValue);
        editor.commit();
    }

    /**
     * 取不同模式的亮度
     *
     * @param keyIndex      key值的后缀，用于区分不同的环境
     */
    public static int getDuty(Context context, String deviceId, int keyIndex) {
        // Returns 0 for a null context or for an index with no stored value.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + DUTY_KEY + keyIndex, 0);
    }


    /**
     * Stores the text as given under the id plus "last_value". It is a single value per device,
     * with no index.
     */
    public static void setLastValue(Context context, String deviceId, String value) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(deviceId + LAST_VALUE_KEY, value);
        editor.commit();
    }

    /**
     * Returns "" for a null context, an empty id or no stored value.
     */
    public static String getLastValue(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF" + deviceId, Context.MODE_PRIVATE);
        return sharedPreferences.getString(deviceId + LAST_VALUE_KEY, "");
    }
}
