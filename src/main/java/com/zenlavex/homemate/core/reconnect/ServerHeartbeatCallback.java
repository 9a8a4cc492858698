/*
 * Server heartbeat callback for one reconnect action and uid. On success it marks the heartbeat as
 * succeeded, reports the token and caches the uid as remote mode 1. It then reports the result
 * with isLocal false and notifies the registry. Any other result starts a server reconnect for the
 * same action.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.heartbeat.Heartbeat;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;

/**
 * 服务器心跳callback.
 */
class ServerHeartbeatCallback extends Heartbeat {

    final ReconnectAction action;
    final String uid;
    final Reconnect reconnect;

    ServerHeartbeatCallback(Reconnect reconnect, Context context, String uid, ReconnectAction reconnecting) {
        super(context);
        this.reconnect=reconnect;
        this.uid = uid;
        this.action = reconnecting;
    }

    @Override
    public void onServerHeartbeatResult(int resultCode) {
        super.onServerHeartbeatResult(resultCode);
        MyLogger.kLog().d("result:" + resultCode + ",uid:" + uid);
        // Result processing is stopped before acting, after the base handling has run.
        stopProcessResult();
        if (resultCode == 0) {
            action.isHBSuccess = true;
            reconnect.reportToken();
            // An empty uid still gets its callback, but no socket mode is cached for it.
            if (!TextUtils.isEmpty(uid)) {
                //服务器心跳成功，将uid的连接方式设置为远程连接
                SocketModeCache.setSocketMode(mContext, uid, 1);
            }
            reconnect.checkCallback(uid, resultCode, false);
            // The registry receives Reconnect's current action, which can differ from the action
            // held by this callback.
            ReconnectCallbackRegistry.getInstance().notifyReconnectSuccess(reconnect.mCurrentReconnectAction, resultCode);
        } else {
            reconnect.reconnectServer(action);
        }
    }
}
