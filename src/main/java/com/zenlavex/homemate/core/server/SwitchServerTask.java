/*
 * Runs on the thread pool for switchServer. It cancels the shared Login instance's login and the
 * manager's key and login requests, then connects to the new host.
 */
package com.zenlavex.homemate.core.server;

import com.zenlavex.homemate.model.login.Login;

/**
 * 切换服务器任务
 */
class SwitchServerTask implements Runnable {

    final ServerConnectManager manager;
    final String host;

    SwitchServerTask(ServerConnectManager manager, String host) {
        this.manager = manager;
        this.host = host;
    }

    @Override
    public void run() {
        Login.getInstance(manager.context).cancelLogin();
        manager.cancelRequests();
        manager.connectHost(host);
    }
}
