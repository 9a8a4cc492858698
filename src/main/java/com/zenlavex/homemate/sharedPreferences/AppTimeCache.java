/*
 * Records two timestamps in whole seconds, each in its own preferences file: a version time and a
 * background time, and the background one can also be cleared. Reads and writes for each file lock
 * on the string constant for its value key. These are compile-time constants, so every caller
 * locks the same interned object. With a null context both getters return the current time in
 * seconds. A missing background time also reads as the current time, while a missing version time
 * reads as 0.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class AppTimeCache {

    public static void saveVersionTime(Context context) {
        MyLogger.commLog().d("");
        if (context == null) {
            return;
        }
        synchronized (versionTimeValueKey) {
            SharedPreferences.Editor editor = context.getSharedPreferences(versionTimeKey, Context.MODE_PRIVATE).edit();
            // Dividing milliseconds by 1000 keeps whole seconds, so 1700000000123 ms is stored as
            // 1700000000.
            editor.putLong(versionTimeValueKey, System.currentTimeMillis() / 1000);
            editor.commit();
        }
    }

    public static void clearBackgroundTime(Context context) {
        synchronized (backgroundTimeValueKey) {
            SharedPreferences.Editor editor = context.getSharedPreferences(backgroundTimeKey, Context.MODE_PRIVATE).edit();
            // Clearing the background file removes the saved time, so the next getBackgroundTime
            // falls back to the current time. apply writes asynchronously, unlike the commits
            // elsewhere in this class.
            editor.clear();
            editor.apply();
        }
    }

    public static void saveBackgroundTime(Context context) {
        MyLogger.commLog().d("saveStartBackgroundTime()");
        if (context == null) {
            return;
        }
        synchronized (backgroundTimeValueKey) {
            SharedPreferences.Editor editor = context.getSharedPreferences(backgroundTimeKey, Context.MODE_PRIVATE).edit();
            editor.putLong(backgroundTimeValueKey, System.currentTimeMillis() / 1000);
            editor.commit();
        }
    }

    public static long getBackgroundTime(Context context) {
        if (context == null) {
            return System.currentTimeMillis() / 1000;
        }
        synchronized (backgroundTimeValueKey) {
            return context.getSharedPreferences(backgroundTimeKey, Context.MODE_PRIVATE).getLong(backgroundTimeValueKey, System.currentTimeMillis() / 1000);
        }
    }

    public static long getVersionTime(Context context) {
        if (context == null) {
            return System.currentTimeMillis() / 1000;
        }
        synchronized (versionTimeValueKey) {
            return context.getSharedPreferences(versionTimeKey, Context.MODE_PRIVATE).getLong(versionTimeValueKey, 0);
        }
    }

    private static final String backgroundTimeKey = "HomeMateBackgroundTime_KEY";
    private static final String backgroundTimeValueKey = "HomeMateBackgroundTime";
    private static final String TAG = "X";
    private static final String versionTimeKey = "HomeMateVersionTime_KEY";
    private static final String versionTimeValueKey = "HomeMateVersionTime";
}
