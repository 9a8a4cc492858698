/*
 * Records a timestamp in milliseconds for each host string, in a preferences file of its own.
 * Reads and writes are serialized on one lock object. Keys are "SOCKET_TIME_HOST_" followed by the
 * host. A missing entry, a missing context or an empty argument reads as -1.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class SocketTimeCache {

    private static final String lockSyncName = "lock";
    private static final String socketCachePrefsName = "HomeMate_Socket_Cache";

    /**
     * 保存socket时间
     *
     * @param ip   ip地址
     * @param time socket时间
     */
    public static void saveSocketTime(String ip, long time) {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(ip)) {
            return;
        }
        try {
            // The interned "lock" literal serves as the monitor for both this write and
            // getSocketTime's read.
            synchronized (lockSyncName) {
                SharedPreferences.Editor editor = context.getSharedPreferences(socketCachePrefsName, Context.MODE_PRIVATE).edit();
                editor.putLong(socketTimePrefKey(ip), time);
                // commit blocks until the file is written. Any exception is printed and logged and
                // never reaches the caller.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 保存系统当前时间
     */
    public static void saveSocketTimeNow(String ip) {
        // Wall-clock milliseconds, so a later clock change moves the stored value relative to now.
        long time = System.currentTimeMillis();
        saveSocketTime(ip, time);
    }

    /**
     * socket时间的key
     */
    private static String socketTimePrefKey(String pfx) {
        return "SOCKET_TIME_HOST_" + pfx;
    }

    /**
     * 返回socket时间
     */
    public static long getSocketTime(String uid) {
        // The uid argument is used as the same key suffix as ip in saveSocketTime. Saving for
        // "host1" and reading for "host1" both use "SOCKET_TIME_HOST_host1".
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return -1;
        }
        if (StringUtil.isEmpty(uid)) {
            return -1;
        }
        synchronized (lockSyncName) {
            SharedPreferences preferences = context.getSharedPreferences(socketCachePrefsName, Context.MODE_PRIVATE);
            return preferences.getLong(socketTimePrefKey(uid), -1L);
        }
    }
}
