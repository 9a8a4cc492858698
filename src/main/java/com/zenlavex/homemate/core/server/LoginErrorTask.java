/*
 * Runnable that passes a login result code to the owning ServerConnectManager's onError;
 * ServerLoginCallback dispatches one for every result, success included.
 */
package com.zenlavex.homemate.core.server;

/**
 * 分发登录服务器的结果
 */
class LoginErrorTask implements Runnable {

    final ServerLoginCallback loginCallback;
    final int errorCode;

    LoginErrorTask(ServerLoginCallback loginCallback, int errorCode) {
        this.loginCallback = loginCallback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        loginCallback.manager.onError(errorCode);
    }
}
