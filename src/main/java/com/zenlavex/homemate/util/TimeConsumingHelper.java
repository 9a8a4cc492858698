/*
 * Measures elapsed milliseconds between startTime and a later read or log for the same flag,
 * keeping start times in one static map that all callers share.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:统计方法耗时
 */
public class TimeConsumingHelper {

    private static Map<String, Long> sStartTimes = new HashMap<>();

    /**
     * 获取耗时时间,单位：毫秒
     *
     * @param flag
     * @return -1 失败
     */
    public static long getConsumingTime(String flag) {
        if (sStartTimes.containsKey(flag)) {
            try {
                // Removing the entry makes each measurement one-shot, so a second read for the
                // same flag returns -1 until startTime runs again.
                Long startTime = sStartTimes.remove(flag);
                if (startTime != null) {
                    return System.currentTimeMillis() - startTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static void logConsumingTime(String flag) {
        long consumingTime = getConsumingTime(flag);
        MyLogger.kLog().d("flag:" + flag + " cost " + consumingTime + " ms");
    }

    public static void startTime(String flag) {
        // Calling this again with the same flag replaces the earlier start time.
        sStartTimes.put(flag, System.currentTimeMillis());
    }
}
