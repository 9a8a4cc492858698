/*
 * Persists a one-way flag in the ViHome_SPF preferences recording that the first permission
 * request has been made. Marking sets it to true with a blocking commit. Reading returns false
 * until it is marked, and nothing here resets it.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 首次申请权限是否被同意缓存
 *
 */
public class FirstPermissionCache {

    private final static String firstPermissionRequestKey = "first_permission_request";

    /**
     * 是否已标识首次申请权限
     *
     * @param context
     * @return true-已标识
     */
    public static boolean isFirstPermissionRequest(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (sp != null) {
            // An absent key yields false, so a fresh install reads as not yet marked.
            return sp.getBoolean(firstPermissionRequestKey, false);
        }
        return false;
    }

    /**
     * 标识首次申请权限是否同意
     *
     * @param context
     */
    public static void markFirstPermissionRequest(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(firstPermissionRequestKey, true);
            editor.commit();
        }
    }
}
