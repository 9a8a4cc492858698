/*
 * Server-key request whose result moves the connect flow on: result 0 goes straight to
 * loginServer, and any other code is dispatched as a ServerErrorTask.
 */
package com.zenlavex.homemate.core.server;

import android.content.Context;

import com.zenlavex.homemate.core.TaskDispatcher;
import com.zenlavex.homemate.model.RequestKey;

/**
 * 服务器密钥回调
 */
class ServerKeyCallback extends RequestKey {

    final ServerConnectManager manager;

    ServerKeyCallback(ServerConnectManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onRequestResult(int result, String key) {
        if (result == 0) {
            manager.loginServer();
        } else {
            TaskDispatcher.dispatch(new ServerErrorTask(this, result));
        }
    }

    /**
     * The variant with a host argument does nothing here, so only the two-argument result drives
     * the flow.
     */
    @Override
    public void onRequestResult(String host, int result, String key) {
    }
}
