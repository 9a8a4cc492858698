/*
 * Pool task submitted by reconnectOriginalServer that clears the saved host and reconnects through
 * ServerReconnectHelper, using the manager's application context.
 */
package com.zenlavex.homemate.core.server;

import com.zenlavex.homemate.common.lib.log.MyLogger;

class ReconnectOriginalTask implements Runnable {

    final ServerConnectManager manager;

    ReconnectOriginalTask(ServerConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MyLogger.kLog().d("重连回原来的服务器");
        ServerReconnectHelper.resetAndReconnect(manager.context);
    }
}
