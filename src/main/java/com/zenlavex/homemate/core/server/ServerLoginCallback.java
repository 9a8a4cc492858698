/*
 * Login request that first lets the base class handle the result, then dispatches a LoginErrorTask
 * with that code whatever it is. As a result, the manager's onError sees successes as well as
 * failures.
 */
package com.zenlavex.homemate.core.server;

import android.content.Context;

import com.zenlavex.homemate.core.TaskDispatcher;
import com.zenlavex.homemate.model.login.ClientLogin;

/**
 * 登录服务器回调
 */
class ServerLoginCallback extends ClientLogin {

    final ServerConnectManager manager;

    ServerLoginCallback(ServerConnectManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onLoginServerResult(String host, int result) {
        super.onLoginServerResult(host, result);
        TaskDispatcher.dispatch(new LoginErrorTask(this, result));
    }
}
