/*
 * Thin static wrappers over android.util.Log at debug, info and error level; only the one-argument
 * e uses the fixed default tag.
 */
package com.jalnedex.smart.modules.utils;

import android.util.Log;

/**
 * 日志工具，单参数的方法使用默认TAG
 */
public class LogUtils {

    private static final String TAG = "JalnedexSmart";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
