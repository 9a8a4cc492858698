/*
 * Returns the client to its default server. disconnectServer clears the saved host, sets the
 * current user's login status to -1 and closes the socket. reconnectToServer then starts a fresh
 * "server" reconnect action that obtains the server domain.
 */
package com.zenlavex.homemate.core.server;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;

/**
 * 服务器重连帮助类
 */
public class ServerReconnectHelper {

    /**
     * 重置服务器地址并重连服务器
     *
     * @param context 上下文对象
     */
    public static void resetAndReconnect(Context context) {
        MyLogger.kLog().d("重连回原来的服务器");
        disconnectServer(context);
        reconnectToServer();
    }

    /**
     * 断开服务器连接
     *
     * @param context 上下文对象
     */
    public static void disconnectServer(Context context) {
        HostManager.resetCurrentServerHost();
        UserCache.setLoginStatus(context
                , UserCache.getCurrentUserName(context)
                , -1);
        MinaSocket.getInstance().disconnect("server");
    }

    /**
     * 重连服务器
     */
    public static void reconnectToServer() {
        ReconnectAction reconnectAction = ReconnectHelper.createReconnectAction("server");
        // The action is flagged to obtain the server domain, since the saved host was reset just
        // before.
        reconnectAction.isObtainServerDomain = true;
        Reconnect instance = Reconnect.getInstance();
        // Any reconnect already under way is cancelled first, so only this action runs.
        instance.cancel();
        instance.reconnect(reconnectAction);
    }

}
