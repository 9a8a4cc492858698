/*
 * Worker-thread startup task that initializes Bugly crash reporting with the app id, with debug
 * mode off.
 */
package com.jalnedex.smart.task;

import com.tencent.bugly.crashreport.CrashReport;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化Bugly崩溃上报
 */
public class InitBuglyTask extends Task {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    @Override
    public void run() {
        CrashReport.initCrashReport(mContext, BUGLY_APP_ID, false);
    }
}
