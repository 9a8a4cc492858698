/*
 * Records, in the ViHome_SPF file, the app version code from when the guide was last shown, and
 * reads it back, with 0 meaning nothing was recorded.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.util.AppTool;

/**
 * 新手引导版本缓存。
 */
public class GuideVersionCache {
    private static final String lastGuideVersionKey = "last_guide_show_version";

    /**
     * 保存最后一次显示引导页的版本。
     *
     * @param context context
     */
    public static void saveLastGuideVersion(Context context) {
        // context must not be null, because it is used before any check.
        SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            // Stores the running app's version code from AppTool, not a value supplied by the
            // caller.
            editor.putInt(lastGuideVersionKey, AppTool.getAppVersionCode(context));
            editor.commit();
        }
    }

    /**
     * 获取最后一次显示引导页的版本。
     */
    public static int getLastGuideVersion(Context context) {
        int lastVersion = 0;
        SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (spf != null) {
            lastVersion = spf.getInt(lastGuideVersionKey, 0);
        }
        return lastVersion;
    }
}
