/*
 * Stores one integer temperature per device in the shared "ViHome_SPF" file, under the device id
 * with "conditioner_temp" appended, e.g. "abc" gives "abcconditioner_temp".
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.util.StringUtil;

/**
 * 红外空调温度缓存
 */
public class ConditionerTempCache {
    private static final int DEFAULT_TEMP = 23;
    private static final String CONDITIONER_TEMP_KEY = "conditioner_temp";

    /**
     * Returns -1 for a null context or empty id, and DEFAULT_TEMP of 23 when nothing was stored
     * for the device.
     */
    public static int getConditionerTemp(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return -1;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(deviceId + CONDITIONER_TEMP_KEY, DEFAULT_TEMP);
    }

    /**
     * Nothing is stored for an empty id. commit writes to disk before returning.
     */
    public static void setConditionerTemp(Context context, int temp, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(deviceId + CONDITIONER_TEMP_KEY, temp);
        editor.commit();
    }
}
