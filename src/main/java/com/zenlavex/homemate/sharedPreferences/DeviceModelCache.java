/*
 * Stores and reads one modelId string per deviceId in the private preferences file named by
 * spfName. Each key is the deviceId followed by a fixed suffix. Without a Context, saving does
 * nothing and reading returns an empty string.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备modelId缓存类
 */
public class DeviceModelCache {
    private static final String tag = "p";

    private static final String spfName = "device_model_id_spf_name";
    private static final String modelIdKeySuffix = "DeviceModelId";

    /**
     * 保存modelId
     *
     * @param context  context
     * @param deviceId deviceId
     * @param modelId  modelId
     */
    public static void saveModelId(Context context, String deviceId, String modelId) {
        // A null context skips the write, so any earlier modelId for this device stays in place.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
        editor.putString(modelIdKey(deviceId), modelId);
        editor.commit();
    }

    public static String getModelId(Context context, String deviceId) {
        if (context == null) {
            return "";
        }
        // A deviceId that was never saved reads back as an empty string, not null.
        return context.getSharedPreferences(spfName, Context.MODE_PRIVATE).getString(modelIdKey(deviceId), "");
    }

    private static String modelIdKey(String deviceId) {
        // Plain concatenation, e.g. deviceId "d1" gives key "d1DeviceModelId".
        return deviceId + modelIdKeySuffix;
    }
}
