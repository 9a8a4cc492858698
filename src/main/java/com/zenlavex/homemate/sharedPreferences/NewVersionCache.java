package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 有新版本。
 */
public class NewVersionCache {
    private static final String newVersionKey = "isNewVersion";

    /**
     * 保存是否新版本的标志。
     *
     * @param context      context
     * @param isNewVersion true for new version,false for not
     */
    public static void saveNewVersion(Context context, boolean isNewVersion) {
        if (context == null) {
            return;
        }
        // Written to the shared ViHome_SPF file. commit() blocks until the write finishes.
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putBoolean(newVersionKey, isNewVersion);
        editor.commit();
    }

    /**
     * 检测缓存中是否标记有新版本。
     *
     * @return true for new version exist, false for not.
     */
    public static boolean isNewVersion(Context context) {
        if (context == null) {
            return false;
        }
        // False without a context and when no flag has been saved.
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                .getBoolean(newVersionKey, false);
    }
}
