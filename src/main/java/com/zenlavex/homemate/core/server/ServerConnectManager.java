/*
 * Switches servers in three stages: connect the socket, request the server key, then log in.
 * switchServer runs connectHost on the thread pool. A connect that returns 0 calls
 * requestServerKey, whose callback calls loginServer on result 0. Connect failures, key failures
 * and every login result reach onError through tasks given to TaskDispatcher. The key and login
 * request objects are created once and reused, and any request still in progress is cancelled
 * before a new one starts.
 */
package com.zenlavex.homemate.core.server;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.TaskDispatcher;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.model.login.ClientLogin;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.socket.MinaSocket;

/**
 * 开始链接服务器, 分发流程:
 * (1) 连接服务器地址
 * (2) 请求服务器密钥
 * (3) 登录服务器
 *
 */
public class ServerConnectManager {

    Context context;
    private RequestKey serverKeyRequest;
    private ClientLogin loginRequest;

    public ServerConnectManager() {
        context = ViHomeApplication.getAppContext();
    }

    /**
     * The single login request is reused; any login still in progress is cancelled before a new
     * one is sent with the parameters for the current server.
     */
    final void loginServer() {
        if (loginRequest == null) {
            loginRequest = new ServerLoginCallback(this, context);
        } else {
            loginRequest.cancelLogin();
        }
        loginRequest.login(LoginParam.getCurrentLoginServerParam(context));
    }

    private void requestServerKey() {
        if (serverKeyRequest == null) {
            serverKeyRequest = new ServerKeyCallback(this, context);
        } else {
            serverKeyRequest.cancel();
        }
        serverKeyRequest.requestServerKey();
    }

    /**
     * The host is saved as current before connecting, so it stays recorded even if the connect
     * fails; a result of 0 means the connect succeeded.
     */
    final void connectHost(String host) {
        HostManager.saveCurrentServerHost(host);
        int result = MinaSocket.getInstance().connectServer(host);
        if (result == 0) {
            requestServerKey();
        } else {
            TaskDispatcher.dispatch(new RetryConnectTask(this));
        }
    }

    public void switchServer(final String host) {
        MyLogger.kLog().d("Switch connect " + host + " server");
        ZenlavexThreadPool.getInstance().submitTask(new SwitchServerTask(this,host));
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        if (serverKeyRequest != null) {
            serverKeyRequest.cancel();
        }
        if (loginRequest != null) {
            loginRequest.cancelLogin();
        }
    }

    /**
     * 重连回原来的服务器
     */
    public void reconnectOriginalServer() {
        ZenlavexThreadPool.getInstance().submitTask(new ReconnectOriginalTask(this));
    }

    /**
     * 连接失败、请求密钥失败或登录服务器后调用
     *
     * @param errorCode 结果码
     */
    public void onError(int errorCode) {
    }

}
