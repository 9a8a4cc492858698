/*
 * Runs as a startup task on the main thread. It first initialises the shared-preferences helper
 * with the task's context, then initialises the context manager with the application instance.
 */
package com.jalnedex.smart.task;

import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.manager.ContextManager;
import com.jalnedex.smart.task.starter.MainTask;

public class InitDataSdkTask extends MainTask{

    @Override
    public void run() {
       //初始化
        SPUtils.init(mContext);
        ContextManager.init(MyApplication.getInstance());


    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
