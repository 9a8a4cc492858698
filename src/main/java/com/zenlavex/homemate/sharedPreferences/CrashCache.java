/*
 * Persists a crash flag and a crash counter in the shared "ViHome_SPF" file. Every access takes
 * the monitor of the CRASH_HAPPEN_KEY literal, so within the process the reads, the writes and the
 * counter's read-then-write do not interleave with each other. A null context makes reads return
 * false or 0 and makes writes do nothing.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 程序崩溃
 */
public class CrashCache {
    private static final String CRASH_HAPPEN_KEY = "ViHomePro_CrashHappen";
    private static final String CRASH_RECORD_KEY = "ViHomePro_CrashRecord";
    private static final String CRASH_TAG = "l";

    public static boolean isCrashHappen(Context context) {
        if (context == null) {
            return false;
        }
        // The flag reads false until setCrashHappen has stored a value.
        synchronized (CRASH_HAPPEN_KEY) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(CRASH_HAPPEN_KEY, false);
        }
    }

    public static void setCrashHappen(Context context, boolean isHappen) {
        MyLogger.commLog().d("saveCrash()");
        if (context == null) {
            return;
        }
        synchronized (CRASH_HAPPEN_KEY) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(CRASH_HAPPEN_KEY, isHappen);
            editor.commit();
        }
    }

    public static int getCrashRecord(Context context) {
        if (context == null) {
            return 0;
        }
        // Shares the flag's lock, so this read cannot fall between the read and the write in
        // incrementCrashCount.
        synchronized (CRASH_HAPPEN_KEY) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            return sharedPreferences.getInt(CRASH_RECORD_KEY, 0);
        }
    }

    public static void incrementCrashCount(Context context) {
        MyLogger.commLog().d("saveCrashCount()");
        if (context == null) {
            return;
        }
        synchronized (CRASH_HAPPEN_KEY) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            // Reads the current count, or 0 when none is stored, and writes it back plus one, so
            // the first call stores 1.
            int crashRecord = sharedPreferences.getInt(CRASH_RECORD_KEY, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(CRASH_RECORD_KEY, ++crashRecord);
            editor.commit();
        }
    }
}
