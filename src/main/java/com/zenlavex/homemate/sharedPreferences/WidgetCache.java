/*
 * Tracks which widget kinds have been added and which device each widget shows. The four added
 * flags go through BaseCache under getCommonKey of their suffix. The device choice is written
 * straight to the "ViHome_SPF" file, with the widget id appended to the key. Flags are read with
 * the one-argument getBoolean, so their default comes from BaseCache.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * widget缓存
 */
public class WidgetCache extends BaseCache {

    private static final String SCENE_WIDGET_ADDED_KEY = "scene_widget_added";
    private static final String SINGLE_DEVICE_WIDGET_ADDED_KEY = "single_device_widget_added";
    private static final String SECURITY_WIDGET_ADDED_KEY = "security_widget_added";
    private static final String SELECTED_DEVICE_ID_KEY = "selected_device_id";
    private static final String DEVICE_WIDGET_ADDED_KEY = "device_widget_added";

    public static void setSceneWidgetAdded(boolean added) {
        putBoolean(getCommonKey(SCENE_WIDGET_ADDED_KEY), added);
    }

    public static void setSingleDeviceWidgetAdded(boolean added) {
        putBoolean(getCommonKey(SINGLE_DEVICE_WIDGET_ADDED_KEY), added);
    }

    public static void setSecurityWidgetAdded(boolean added) {
        putBoolean(getCommonKey(SECURITY_WIDGET_ADDED_KEY), added);
    }

    public static boolean isSceneWidgetAdded() {
        return getBoolean(getCommonKey(SCENE_WIDGET_ADDED_KEY));
    }

    public static boolean isSingleDeviceWidgetAdded() {
        return getBoolean(getCommonKey(SINGLE_DEVICE_WIDGET_ADDED_KEY));
    }

    public static boolean isSecurityWidgetAdded() {
        return getBoolean(getCommonKey(SECURITY_WIDGET_ADDED_KEY));
    }

    public static void setDeviceWidgetAdded(boolean added) {
        putBoolean(getCommonKey(DEVICE_WIDGET_ADDED_KEY), added);
    }

    public static boolean isDeviceWidgetAdded() {
        return getBoolean(getCommonKey(DEVICE_WIDGET_ADDED_KEY));
    }

    /**
     * Skips a null context or an empty device id, so any earlier choice for this widget stays in
     * place. For example, widgetId 7 stores under "selected_device_id7".
     */
    public static void setSelectedDeviceId(Context context, String deviceId, int widgetId) {
        if (context == null || StringUtil.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each widget id has its own key, so several widgets can show different devices.
        editor.putString(SELECTED_DEVICE_ID_KEY + widgetId, deviceId);
        editor.commit();
    }

    /**
     * Returns "" for a null context or for a widget id with no stored device.
     */
    public static String getSelectedDeviceId(Context context, int widgetId) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sharedPreferences.getString(SELECTED_DEVICE_ID_KEY + widgetId, "");
    }


}
