/*
 * Worker-thread startup task that initializes JPush with the context supplied by the dispatcher.
 */
package com.jalnedex.smart.task;

import cn.jpush.android.api.JPushInterface;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化极光推送
 */
public class InitJGPushTask extends Task {

    @Override
    public void run() {
        JPushInterface.init(mContext);
    }
}
