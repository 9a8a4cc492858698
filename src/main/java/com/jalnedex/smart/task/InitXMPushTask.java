/*
 * Worker-thread startup task that registers the app with Xiaomi push using its app id and key.
 */
package com.jalnedex.smart.task;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化小米推送
 */
public class InitXMPushTask extends Task {

    private static final String XM_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XM_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    @Override
    public void run() {
        MiPushClient.registerPush(mContext, XM_APP_ID, XM_APP_KEY);
    }
}
