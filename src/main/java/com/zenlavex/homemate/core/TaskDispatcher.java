/*
 * Posts tasks to the main thread through one main-looper Handler, even when already on it, so
 * tasks run later, never inline; null is ignored.
 */
package com.zenlavex.homemate.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切换到主线程执行
 */
public class TaskDispatcher {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable task) {
        if (task == null) {
            return;
        }
        MAIN_HANDLER.post(task);
    }
}
