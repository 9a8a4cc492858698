/*
 * Heartbeat callback for one local hub reconnect action. On result 0 it marks the heartbeat as
 * succeeded, caches the uid as local mode 0 and reports success with isLocal true. Any other
 * result starts a hub reconnect for the same action.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.heartbeat.Heartbeat;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;

/**
 * Hub的心跳的callback.
 */
class HubHeartbeatCallback extends Heartbeat {

    final ReconnectAction action;
    final Reconnect reconnect;

    HubHeartbeatCallback(Reconnect reconnect, Context context, ReconnectAction action) {
        super(context);
        this.reconnect=reconnect;
        this.action=action;
    }

    @Override
    public void onHubHeartbeatResult(int result, String uid) {
        // The base handling runs first, and this callback unregisters itself before acting on the
        // result.
        super.onHubHeartbeatResult(result, uid);
        MyLogger.kLog().d("reUid:" + uid + ",result:" + result);
        unregisterEvent(this);
        if (result == 0) {
            action.isHBSuccess = true;
            //本地socket心跳成功，将uid的连接方式设置为本地连接
            SocketModeCache.setSocketMode(mContext, uid, 0);
            reconnect.checkCallback(uid, result, true);
        } else {
            reconnect.reconnectHub(action, uid);
        }
    }
}
