/*
 * Keeps one boolean in the shared ViHome_SPF file that records whether a download is in progress.
 * isDownloading first seeds the flag as false if it was never written, then reads it back.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载标志。
 */
public class DownloadingCache {
    private static final String downloadingKey = "is_downloading";
    private static final String currentTimeKey = "current_time";

    /**
     * 保存是否下载的标志。
     *
     * @param context    context
     * @param downloading true for downloading,false for not.
     */
    public static void saveDownloading(Context context, boolean downloading) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putBoolean(downloadingKey, downloading);
        editor.commit();
    }

    /**
     * 判断是否正在下载。
     *
     * @param context context
     * @return true for downloading, false for not.
     */
    public static boolean isDownloading(Context context) {
        if (context == null) {
            return false;
        }
        // Writing false for a missing key means later contains checks find it; the read below
        // returns false either way.
        if (!context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).contains(downloadingKey)) {
            saveDownloading(context, false);
        }
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getBoolean(downloadingKey, false);
    }
}
