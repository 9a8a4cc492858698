/*
 * Base class for startup tasks that the dispatcher runs on the main thread.
 */
package com.jalnedex.smart.task.starter;

/**
 * 在主线程执行的启动任务
 */
public abstract class MainTask extends Task {

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
