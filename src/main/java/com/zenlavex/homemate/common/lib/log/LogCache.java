/*
 * Stores two release-build logging switches, one for printing logs and one for saving them, as
 * booleans in BaseCache, with a setter and a getter for each.
 */
package com.zenlavex.homemate.common.lib.log;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class LogCache {
    /**
     * The keys are fixed strings, so renaming one loses any value stored under the old key.
     */
    private static final String KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE = "printLogAtRelease";
    private static final String KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE = "saveLogAtRelease";

    public static void savePrintLogAtReleaseVersion(boolean enabled) {
        BaseCache.putBoolean(KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE, enabled);
    }

    public static boolean isPrintLogAtReleaseVersion() {
        // The value returned for an unset key comes from BaseCache.getBoolean.
        return BaseCache.getBoolean(KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE);
    }
    public static void saveCollectionLogAtReleaseVersion(boolean enabled) {
        BaseCache.putBoolean(KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE, enabled);
    }
    public static boolean isCollectionLogAtReleaseVersion() {
        return BaseCache.getBoolean(KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE);
    }
}
