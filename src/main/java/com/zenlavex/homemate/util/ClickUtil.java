/*
 * Debounces taps with one static timestamp shared by both isFastDoubleClick overloads and
 * clearTime. A call within the limit after the last accepted tap returns true and leaves the
 * timestamp alone, so the window runs from the accepted tap. Example with 500 ms: a tap accepted
 * at 1000 makes 1300 return true, while 1600 returns false and becomes the new timestamp.
 */
package com.zenlavex.homemate.util;

public class ClickUtil {
    private static final long LIMIT_TIME = 500;
    private static long lastClickTime;

    /**
     * 是否为快速双击
     * @return
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long toTime = currentTime - lastClickTime;
        if (0 < toTime && toTime < LIMIT_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    
    
    /**
     * 是否为快速双击
     * @return
     */
    public static boolean isFastDoubleClick(int limitTime) {
        long currentTime = System.currentTimeMillis();
        long toTime = currentTime - lastClickTime;
        if (0 < toTime && toTime < limitTime) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 清除上次点击时间
     */
    public static synchronized void clearTime(){
        // With 0 stored, the next check sees a huge gap and returns false.
        lastClickTime=0;
    }

}
