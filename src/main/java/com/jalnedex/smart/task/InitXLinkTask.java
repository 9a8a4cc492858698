/*
 * Main-thread startup task whose only step is to obtain the XLHolderApi instance with the app
 * context.
 */
package com.jalnedex.smart.task;

import cn.aldevia.xlholder.XLHolderApi;
import com.jalnedex.smart.task.starter.MainTask;

/**
 * 初始化平台(H5容器与路由)
 */
public class InitXLinkTask extends MainTask {

    @Override
    public void run() {
        XLHolderApi.getInstance(mContext);
    }
}
