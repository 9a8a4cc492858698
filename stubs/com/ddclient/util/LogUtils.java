// Stand-in for DongSDK (com.ddclient, not served by any registry): its logger.
package com.ddclient.util;

import android.util.Log;

/**
 * SDK 日志。
 */
public class LogUtils {

    private static final String TAG = "DongSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
