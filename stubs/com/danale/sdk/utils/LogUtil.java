// Stand-in for the Danale camera SDK (not served by any registry): log helper over android.util.Log.
package com.danale.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
