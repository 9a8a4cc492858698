// Stand-in for KLog (com.socks.library, not served by any registry): a logger that tags each line with the
// calling class.
package com.socks.library;

import android.util.Log;

/**
 * 日志工具：标签为调用处的类名。
 */
public final class KLog {

    public static void d(Object msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String className = trace[2].getClassName();
            return className.substring(className.lastIndexOf('.') + 1);
        }
        return "KLog";
    }
}
