/*
 * Stores two app-download flags, downloaded and downloading, as booleans in the "ViHome_SPF"
 * preferences file. Setters return without writing when the context is null and commit
 * synchronously; getters return false for a null context or an unsaved flag.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppDownloadCache {

    private static final String downloadCacheKey = "zenlavex_homemate_app_download_cache";
    private static final String downloadingCacheKey = "zenlavex_homemate_app_downloading_cache";

    public static void setAppDownloaded(Context context, boolean downloaded) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(downloadCacheKey, downloaded);
        // commit writes before returning, so a read right after this call sees the new value.
        editor.commit();
    }


    public static void setAppDownloading(Context context, boolean downloading) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(downloadingCacheKey, downloading);
        editor.commit();
    }

    public static boolean isAppDownloaded(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF",
                Activity.MODE_PRIVATE);
        return (sharedPreferences.getBoolean(downloadCacheKey, false));
    }

    public static boolean isAppDownloading(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF",
                Activity.MODE_PRIVATE);
        return (sharedPreferences.getBoolean(downloadingCacheKey, false));
    }
}
