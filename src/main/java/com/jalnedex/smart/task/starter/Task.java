/*
 * Base startup task: a Runnable that gets its context from the dispatcher and runs off the main
 * thread unless a subclass overrides runOnMainThread.
 */
package com.jalnedex.smart.task.starter;

import android.content.Context;

/**
 * 启动任务：默认在子线程执行，mContext 由 TaskDispatcher 在加入时设置
 */
public abstract class Task implements Runnable {

    protected Context mContext;

    void setContext(Context context) {
        mContext = context;
    }

    /**
     * 是否在主线程执行
     */
    public boolean runOnMainThread() {
        return false;
    }
}
