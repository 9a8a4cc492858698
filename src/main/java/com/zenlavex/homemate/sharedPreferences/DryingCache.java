/*
 * Keeps per-device drying timestamps and a flag in the shared "ViHome_SPF" file, each key being
 * the device id plus a fixed suffix. The caller supplies the query time, while the close time is
 * read from the clock at the moment of the call. Getters return -1 for a null context or empty id,
 * and 0 (or false for the flag) when nothing is stored. Turning the flag off also zeroes the close
 * time in the same commit.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 热风烘干相关缓存
 */
public class DryingCache {
    /**
     * An int, widened to long when passed to getLong, so missing times read as 0L.
     */
    private static final int DEFAULT_VALUE = 0;
    private static final String WIND_DRYING_TIME_KEY = "winddrying_time";                                                   //热风烘干查询周期
    private static final String WIND_DRYING_START_TIME_KEY = "winddrying_start_time";
    private static final String HEAT_DRYING_CLOSE_TIME_KEY = "heatDrying_close_time";
    private static final String HEAT_DRYING_CLOSE_TIME_TAG_KEY = "heatDrying_close_time_tag";

    /**
     * 设置热风烘干设备状态查询时间
     */
    public static void setWindDryingTime(Context context, long labelTime, String deviceId) {
        // Logs before the checks, so skipped calls are logged too.
        MyLogger.commLog().d("setWindDryingTime() = " + labelTime);
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(deviceId + WIND_DRYING_TIME_KEY, labelTime);
        editor.commit();
    }

    /**
     * 取出热风烘干打开状态查询时间
     */

    public static long getWindDryingTime(Context context, String deviceId) {
        // -1 marks bad input and 0 marks no stored time, so a caller can tell the two apart.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return -1;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(deviceId + WIND_DRYING_TIME_KEY, DEFAULT_VALUE);
    }

    /**
     * 记录热风烘干关闭时间(当前时间)
     */
    public static void setHeatDryingCloseTime(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        // Wall-clock milliseconds since the epoch, taken here rather than passed in.
        long closeTime=System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(deviceId + HEAT_DRYING_CLOSE_TIME_KEY, closeTime);
        editor.commit();
    }

    /**
     * 获取热风烘干关闭时间
     */

    public static long getHeatDryingCloseTime(Context context, String deviceId) {
        // Returns 0 both when no close was recorded and after setHeatDryingCloseTag(false) reset
        // it.
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return -1;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(deviceId + HEAT_DRYING_CLOSE_TIME_KEY,  DEFAULT_VALUE);
    }

    /**
     * 获取热风烘干关闭时间的标记
     */
    public static boolean getHeatDryingCloseTag(Context context, String deviceId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(deviceId + HEAT_DRYING_CLOSE_TIME_TAG_KEY, false);
    }

    /**
     * Passing false clears the flag and sets the close time to 0 in one commit. Passing true
     * leaves the stored close time as it is.
     */
    public static void setHeatDryingCloseTag(Context context, String deviceId, boolean isTag) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(deviceId + HEAT_DRYING_CLOSE_TIME_TAG_KEY, isTag);
        if (!isTag) {
            editor.putLong(deviceId + HEAT_DRYING_CLOSE_TIME_KEY, 0L);
        }
        editor.commit();
    }
}
