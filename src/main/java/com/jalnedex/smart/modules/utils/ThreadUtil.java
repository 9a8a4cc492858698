/*
 * Static helpers that run work on the main thread, delay it there, or hand it to a shared cached
 * thread pool.
 */
package com.jalnedex.smart.modules.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换工具：主线程执行、延时执行、子线程执行
 */
public class ThreadUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 在主线程执行，已在主线程时直接执行
     */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing the loopers detects the main thread. There the runnable runs synchronously
        // before this method returns; on any other thread it runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * 延时在主线程执行
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在子线程执行
     */
    public static void runOnChildThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
