/*
 * Saves and reads, per user name, whether smart scenes are enabled, in its own preferences file
 * named by smartSceneCacheKey. The key is the user name followed by "_SmartSceneKey". Reads and
 * writes lock on the same "ViHome_SPF" literal as DefaultSceneSortCache.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 保存智能场景开启的状态
 */
public class SmartSceneCache {

    private static final String TAG = "T";
    //开启智能场景
    private static final String smartSceneCacheKey = "SmartSceneCacheKey";

    /**
     * 保存是否开启智能场景
     */
    public static void setSmartSceneEnabled(String userName, boolean enable) {
        // The setter does not check userName. An empty name writes "_SmartSceneKey", which
        // isSmartSceneEnabled never reads, because it returns false for empty names first.
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        synchronized ("ViHome_SPF") {
            SharedPreferences sharedPreferences = context.getSharedPreferences(smartSceneCacheKey,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(smartSceneKey(userName), enable);
            // apply makes the value visible to the next read at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    private static String smartSceneKey(String userName) {
        return userName + "_SmartSceneKey";
    }

    /**
     * 是否开启智能场景
     */
    public static boolean isSmartSceneEnabled(String userName) {
        if (StringUtil.isEmpty(userName)) {
            return false;
        }
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return false;
        }
        boolean enable = false;
        synchronized ("ViHome_SPF") {
            SharedPreferences sharedPreferences = context.getSharedPreferences(smartSceneCacheKey,
                    Context.MODE_PRIVATE);
            // An unsaved user reads as disabled.
            enable = sharedPreferences.getBoolean(smartSceneKey(userName), false);
        }
        return enable;
    }


}
