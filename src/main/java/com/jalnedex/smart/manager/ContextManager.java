/*
 * Keeps an application context in a static field set by init. Exit is forwarded to AppManager,
 * which finishes every tracked activity and kills the process.
 */
package com.jalnedex.smart.manager;

import android.content.Context;

/**
 * 保存全局Application上下文，提供退出应用
 */
public class ContextManager {

    private static ContextManager instance;
    private static Context sContext;

    private ContextManager() {
    }

    public static void init(Context context) {
        // Prefers the application context so the stored reference does not keep an Activity alive;
        // the given context is used when getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ContextManager getInstance() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    instance = new ContextManager();
                }
            }
        }
        return instance;
    }

    /**
     * 结束所有页面并退出进程
     */
    public void AppExit(Context context) {
        AppManager.getAppManager().AppExit(context);
    }
}
