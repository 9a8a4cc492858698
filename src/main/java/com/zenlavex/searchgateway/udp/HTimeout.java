/*
 * Schedules a single main-thread timeout through a Handler, and subclasses supply onTimeout.
 * Restarting removes the pending runnable first, so only the latest deadline can fire.
 */
package com.zenlavex.searchgateway.udp;

import android.os.Handler;
import android.os.Looper;

/**
 * 超时检测：{@link #startCheckTimeout(int)} 后到时未取消则回调 {@link #onTimeout()}（主线程）
 */
public abstract class HTimeout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    /**
     * 开始检测，之前未到时的检测会被取消
     *
     * @param timeoutSec 超时时间，单位：秒
     */
    public void startCheckTimeout(int timeoutSec) {
        mHandler.removeCallbacks(mTimeoutRunnable);
        // Multiplying by 1000L uses long arithmetic, so a large second count does not overflow
        // int; for example, 5 becomes 5000 ms.
        mHandler.postDelayed(mTimeoutRunnable, timeoutSec * 1000L);
    }

    /**
     * 取消检测
     */
    public void cancelCheckTimeout() {
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    public abstract void onTimeout();
}
