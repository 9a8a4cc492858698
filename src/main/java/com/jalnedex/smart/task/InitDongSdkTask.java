/*
 * Worker-thread startup task that initializes the DongSDK account module with a default callback.
 * The initialization is skipped when initCompleteDongAccount reports true.
 */
package com.jalnedex.smart.task;

import com.ddclient.dongsdk.AbstractDongCallbackProxy;
import com.ddclient.dongsdk.DongSDKProxy;
import com.jalnedex.smart.task.starter.Task;

/**
 * 初始化对讲SDK的账号模块，登录在主页进行(主页注册自己的 DongAccountProxy 接收呼叫)
 */
public class InitDongSdkTask extends Task {

    @Override
    public void run() {
        if (!DongSDKProxy.initCompleteDongAccount()) {
            DongSDKProxy.initDongAccount(new AbstractDongCallbackProxy.DongAccountCallbackImp());
        }
    }
}
