/*
 * Thin forwarding layer: each of the four level methods passes tag and message straight to the
 * matching Logger method and adds nothing.
 */
package com.zenlavex.searchgateway.util;

import com.zenlavex.common.logger.Logger;

/**
 * 搜索网关模块的日志，交给 {@link Logger} 输出，格式为 "[tag]:message"
 */
public class HLogUtil {

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void w(String tag, String message) {
        Logger.w(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }
}
