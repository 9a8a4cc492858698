/*
 * Finishes an activity only when it is non-null and not already finishing, so repeated calls do
 * nothing.
 */
package com.jalnedex.smart.manager;

import android.app.Activity;

/**
 * 页面跳转辅助
 */
public class IntentManager {

    /**
     * 关闭页面
     */
    public static void closeActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
