/*
 * Cancels any ongoing vibration through the application context. It does nothing when VibratorUtil
 * returns no vibrator.
 */
package com.zenlavex.homemate.util;

import android.os.Vibrator;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * 提示音相关
 */
public class SoundUtil {

    /**
     * 停止正在进行的振动
     */
    public static void stopVabrate() {
        Vibrator vibrator = VibratorUtil.getVibrator(ViHomeApplication.getAppContext());
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
