/*
 * Gives callers a static way to reload server data by handing the load parameters to the
 * LoadServer instance obtained for the application context.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;

/**
 * 重新读取服务器数据
 */
public class DataReloader {

    /**
     * param为null时按当前用户、当前家庭的默认参数读表；正在读表时只标记读完后再读一次。
     */
    public static void reloadData(LoadParam param) {
        // The application context is used here, so callers need not supply a Context of their own.
        LoadServer.getInstance(ViHomeApplication.getAppContext()).loadServer(param);
    }
}
