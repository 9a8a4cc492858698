// Stand-in for EZOpenSDK (com.videogo, not served by any registry): its logger.
package com.videogo.util;

import android.util.Log;

/**
 * SDK 日志。
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
