/*
 * Static logging facade that forwards every call to the logger returned by MyLogger.hlog(). The
 * overloads that take a tag and a message join them as "[tag]:message" before forwarding, while
 * the one-argument overloads and e(Throwable) pass their argument through unchanged.
 */
package com.zenlavex.common.logger;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class Logger {

	/**
	 * Example: d("Ap", "ok") logs "[Ap]:ok"; a null tag is concatenated as the text "null", giving
	 * "[null]:ok".
	 */
	public static void d(String tag, String message) {
		MyLogger.hlog().d("[" + tag + "]:" + message);
	}

	public static void e(String tag,String message) {
		MyLogger.hlog().e("[" + tag + "]:" + message);
	}

	public static void w(String tag,String message) {
		MyLogger.hlog().w("[" + tag + "]:" + message);
	}

	public static void i(String tag,String message) {
		MyLogger.hlog().i("[" + tag + "]:" + message);
	}

	public static void v(String tag,String message) {
		MyLogger.hlog().v("[" + tag + "]:" + message);
	}

	public static void d(String message) {
		MyLogger.hlog().d(message);
	}

	public static void e(String message) {
		MyLogger.hlog().e(message);
	}

	public static void w(String message) {
		MyLogger.hlog().w(message);
	}

	public static void i(String message) {
		MyLogger.hlog().i(message);
	}

	public static void v(String message) {
		MyLogger.hlog().v(message);
	}

	public static void e(Throwable e) {
		MyLogger.hlog().e(e);
	}
}
