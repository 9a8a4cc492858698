package com.jalnedex.smart.task;

import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.dongsdk.DongAccountProxy;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化对讲SDK的账号模块，登录在主页进行
 */
public class InitDongSdkTask extends Task {

    @Override
    public void run() {
        if (!DongSDKProxy.initCompleteDongAccount()) {
            DongSDKProxy.initDongAccount(new DongAccountProxy());
        }
    }
}
