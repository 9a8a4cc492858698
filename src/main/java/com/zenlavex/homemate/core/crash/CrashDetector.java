package com.zenlavex.homemate.core.crash;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * @Description 用来统计程序Crash信息和次数，如果程序Crash次数超过一定次数，可以采取相应措施
 */
public class CrashDetector {
    private static CrashDetector instance;
    /**
     * Starts closer together than 15000 ms (15 s) count as one quick crash in a row.
     */
    private static final int crashWindowMs = 15000; //crash条件，闪退频率15s之内，如果闪退频率超过15s，则上一次闪退次数无效
    private static final int maxCrashCount = 3; //若闪退次数超过3次，则判断为连续闪退
    private static final String startTimeKey = "appStartTime"; //用于SharedPreferences的key
    private static final String crashCountKey = "appCrashCount"; //用于SharedPreferences的key

    public static CrashDetector getInstance() {
        if (instance == null) {
            instance = new CrashDetector();
        }
        return instance;
    }

    /**
     * 判断是否连续闪退
     */
    public boolean isCrashLoop() {
        // Time since the last recordStartTime. Call this before recordStartTime overwrites the
        // value, or the gap is near 0 and every start looks like a quick crash.
        final long bootTime = BaseCache.getLong(startTimeKey);
        final long currentTime = System.currentTimeMillis();
        final long curStayTime = currentTime - bootTime;

        if (curStayTime <= crashWindowMs) {   //crash条件，闪退频率15s之内
            // get the number of times in a row that we've have crashed quickly.
            int crashCount = BaseCache.getInt(crashCountKey);
            // A negative stored count is treated as 0.
            if (crashCount < 0) {
                crashCount = 0;
            }
            // increment it
            crashCount++;

            MyLogger.kLog().e("Crash count is " + crashCount);
            // commit the new value
            if (crashCount > maxCrashCount) {   //若闪退次数超过3次，则判断为连续闪退
                BaseCache.clear(crashCountKey);
                return true;
            } else {
                BaseCache.putInt(crashCountKey, crashCount);   //若次数允许，则缓存
            }
        } else {
            // we didn't crash too soon, so use it as a chance to reset the
            // counter
            BaseCache.clear(crashCountKey);
        }
        return false;
    }

    /**
     * 记录app开始运行的具体时间
     */
    public void recordStartTime() {
        final long currentTimeMs = System.currentTimeMillis();
        BaseCache.putLong(startTimeKey, currentTimeMs);
    }

}
