/*
 * Tracks live activities in a static stack so other code can find the foreground activity and
 * close everything on exit. addActivity pushes an activity and finishActivity removes it;
 * currentActivity reads the top of the stack. AppExit finishes every entry, clears the stack and
 * kills the process.
 */
package com.jalnedex.smart.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈、销毁时出栈，栈顶为当前Activity
 */
public class AppManager {

    /**
     * The stack is static, so it outlives any single AppManager and keeps strong references to
     * activities until they are removed.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前Activity（栈顶），栈为空时返回null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 移除并结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before it is finished, so currentActivity stops returning it
            // while it is still closing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    private void finishAllActivity() {
        // Iterates over a copy, so finish callbacks that call finishActivity can remove entries
        // without changing the list being looped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            // killProcess ends the app right after the finish requests are made.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
