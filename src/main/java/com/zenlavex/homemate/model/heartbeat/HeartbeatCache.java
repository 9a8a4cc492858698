/*
 * Stores, per user, the time in whole seconds of the last successful heartbeat, under a key made
 * of a fixed prefix plus the user id, and can remove all keys containing that prefix at once.
 */
package com.zenlavex.homemate.model.heartbeat;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * @Description: 记录心跳包成功的时间
 */

public class HeartbeatCache extends BaseCache {

    private static final String KEY = "HeartbeatSuccessTime_";


    public static void clearAllHeartbeatTime() {
        BaseCache.removeContainKey("Constant.SPF_NAME", KEY);
    }

    public static int getHeartbeatCallbackSuccessTime(String userId){
        return BaseCache.getInt(getSuccessTimeKey(userId));
    }

    private static String getSuccessTimeKey(String userId) {
        return KEY + userId;
    }

    public static void saveHeartbeatCallbackSuccessTime(String userId) {
        // Epoch milliseconds divided by 1000 and cast to int, e.g. 1700000000123 ms gives
        // 1700000000.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        BaseCache.putInt(getSuccessTimeKey(userId), currentTime);
    }
}
