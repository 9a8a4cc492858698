/*
 * Tracks a cached online or offline flag per gateway uid in the ViHome_SPF file, under keys of the
 * form uid followed by _online. setOnline and setOffline both go through saveOnlineState. isOnline
 * returns false both for an unknown gateway and for one cached as offline, and hasOnlineState
 * tells those two cases apart.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 网关是否在线缓存。
 */
public class OnlineStateCache {
    private static void saveOnlineState(Context context, String uid, boolean isOnline) {
        // Logs before validating, so calls with a null context or empty uid still appear in the
        // log.
        MyLogger.commLog().d("setOnline()-" + uid + " isOnline:" + isOnline);
        if (context == null || StringUtil.isEmpty(uid)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putBoolean(onlineKey(uid), isOnline);
        editor.commit();
    }

    /**
     * 判断缓存中是否有uid对应的当前网关在线状态信息。
     *
     * @return true,有缓存 false,无缓存。
     */
    public static boolean hasOnlineState(Context context, String uid) {
        if (context == null || StringUtil.isEmpty(uid)) {
            return false;
        }
        // Checks only that the key exists, whatever its value; a null context or empty uid counts
        // as no cache.
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).contains(onlineKey(uid));
    }

    /**
     * 判断缓存中记录的网关当前是否在线。
     *
     * @param context context
     * @param uid     uid
     * @return true for online, false for offline.
     */
    public static boolean isOnline(Context context, String uid) {
        if (context == null || StringUtil.isEmpty(uid)) {
            return false;
        }
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getBoolean(onlineKey(uid), false);
    }

    /**
     * 将当前缓存中某网关状态标记为在线。
     *
     * @param context context
     * @param uid     uid
     */
    public static void setOnline(Context context, String uid) {
        saveOnlineState(context, uid, true);
    }

    /**
     * 将当前缓存中某网关状态标记为不在线。
     *
     * @param context context
     * @param uid     uid
     */
    public static void setOffline(Context context, String uid) {
        saveOnlineState(context, uid, false);
    }

    private static String onlineKey(String uid) {
        // e.g. uid "abc" gives "abc_online".
        return uid + "_online";
    }
}
