// Stand-in for the Bugly crash reporting SDK (not served by any registry): uncaught exceptions are printed, not
// uploaded, and then handed to the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Crash report (" + appId + ") on " + thread.getName() + ":");
            e.printStackTrace();
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
