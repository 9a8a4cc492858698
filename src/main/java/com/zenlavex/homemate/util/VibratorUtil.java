/*
 * Wraps the system Vibrator for a short single buzz and a two-pulse pattern. getVibrator is
 * package-visible and shared with SoundUtil. It returns null for a null context or a missing
 * service, and both vibrate methods and SoundUtil check for that before use.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机振动
 */
public class VibratorUtil {

    /**
     * 触摸反馈的振动时长（毫秒）
     */
    private static final long TOUCH_VIBRATE_TIME = 50;
    /**
     * 摇一摇的振动节奏：等待、振动、停、振动（毫秒）
     */
    private static final long[] SHAKE_PATTERN = {0, 200, 100, 200};

    /**
     * 振动一下（触摸反馈）
     */
    public static void setVirbrator(Context context) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) {
            vibrator.vibrate(TOUCH_VIBRATE_TIME);
        }
    }

    /**
     * 间隔振动两下（摇一摇）
     */
    public static void setVirbratorInterval(Context context) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(SHAKE_PATTERN, -1);
        }
    }

    static Vibrator getVibrator(Context context) {
        if (context == null) {
            return null;
        }
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
