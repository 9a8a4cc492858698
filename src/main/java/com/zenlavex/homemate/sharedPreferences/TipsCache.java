/*
 * Stores tip data through BaseCache. Each tips key has a version number and a text, both stored
 * under a fixed prefix plus that key, and there is one shared guide flag. An unsaved version reads
 * as 0.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * @类描述 提醒缓存类
 */
public class TipsCache extends BaseCache {

    public static void saveTipsVersion(String tipsKey, int version) {
        // For tipsKey "home" the version is stored under "HomeMateTipsVersionhome" and the text
        // from saveTips under "HomeMateTipshome", so the version and the text are separate
        // entries.
        BaseCache.putInt(tipsVersionPrefix + tipsKey, version);
    }

    public static int getTipsVersion(String tipsKey) {
        return BaseCache.getInt(tipsVersionPrefix + tipsKey, 0);
    }

    public static void saveTips(String tipsKey, String tips) {
        BaseCache.putString(tipsPrefix + tipsKey, tips);
    }

    public static String getTips(String tipsKey) {
        return BaseCache.getString(tipsPrefix + tipsKey);
    }

    public static void setTipsGuide(boolean isGuide) {
        BaseCache.putBoolean(tipsGuideKey, isGuide);
    }

    public static boolean isTipsGuide() {
        return BaseCache.getBoolean(tipsGuideKey);
    }

    /**************************************
     * 提醒版本号与tips
     **************************************/
    private static final String tipsVersionPrefix = "HomeMateTipsVersion";
    private static final String tipsPrefix = "HomeMateTips";
    /**************************************
     * 是否引导
     **************************************/
    private static final String tipsGuideKey = "HomeMateTipsGuide";
}
