package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * MixPad's uid cache.
 */
public class MixPadCache {

    private static final String mixPadUidKey = "MIXPAD_UID";

    /**
     * Save MixPad uid
     *
     * @param uid
     */
    public static void saveMixPadUid(String uid) {
        MyLogger.kLog().d("Save MixPad uid " + uid);
        // Save and get both pass the raw key through getCommonKey. They must stay in step to
        // address the same entry.
        BaseCache.putString(BaseCache.getCommonKey(mixPadUidKey), uid);
    }

    /**
     * Get MixPad uid.
     *
     * @return MixPad uid
     */
    public static String getMixPadUid() {
        return BaseCache.getString(BaseCache.getCommonKey(mixPadUidKey));
    }
}
