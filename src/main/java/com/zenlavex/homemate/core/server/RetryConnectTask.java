/*
 * Dispatched when the socket connect to a host fails; reports error code 1 to the manager's
 * onError.
 */
package com.zenlavex.homemate.core.server;

/**
 * 连接服务器失败
 */
class RetryConnectTask implements Runnable {

    final ServerConnectManager manager;

    RetryConnectTask(ServerConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onError(1);
    }
}
