/*
 * Main-thread startup task that initializes the EZOpenSDK camera library with the application
 * object and the app key.
 */
package com.jalnedex.smart.task;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;
import com.jalnedex.smart.common.constants.HiVisionConstants;
import com.jalnedex.smart.task.starter.MainTask;

/**
 * 初始化萤石(海康)摄像头SDK
 */
public class InitEZOpenSdkTask extends MainTask {

    @Override
    public void run() {
        EZOpenSDK.initLib((Application) mContext.getApplicationContext(), HiVisionConstants.AppKey);
    }
}
