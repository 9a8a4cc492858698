/*
 * Runnable that passes a failed server-key result code to the manager's onError; ServerKeyCallback
 * dispatches it only for non-zero results.
 */
package com.zenlavex.homemate.core.server;

/**
 * 请求服务器密钥时出错
 */
class ServerErrorTask implements Runnable {

    final ServerKeyCallback callback;
    final int errorCode;

    ServerErrorTask(ServerKeyCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.manager.onError(errorCode);
    }
}
