/*
 * Handles the result of a local hub search for the reconnect action that Reconnect is currently
 * running, read through its shared mCurrentReconnectAction. If the hub is found on the local
 * network, it starts a local-only hub key request. If not, it queues a disconnect of that uid's
 * socket. It then either fails the action with a hub result code, switches it to the server target
 * and logs in or calls back, or reports the stored server result.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.searchgateway.SearchGateway;
import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.List;

/**
 * Processes the search hub result.
 *
 */
class GatewaySearchHandler extends SearchGateway {
    final Reconnect reconnect;

    GatewaySearchHandler(Reconnect reconnect, Context context) {
        super(context);
        this.reconnect = reconnect;
    }

    @Override
    public void onSearch(List<GatewayInfo> gatewayInfos) {
        MyLogger.commLog().i("Search hub result.gatewayInfos:"
                + gatewayInfos + "\n mCurrentReconnectAction:"
                + reconnect.mCurrentReconnectAction);
        // Without a current action or its uid, no callback can be matched, so the result is
        // dropped.
        if (reconnect.mCurrentReconnectAction == null ||
                reconnect.mCurrentReconnectAction.getUid() == null) {
            MyLogger.kLog().e("mCurrentReconnectAction is null or uid is empty."
                    + "mCurrentReconnectAction:" + reconnect.mCurrentReconnectAction);
            return;
        }
        final String uid = reconnect.mCurrentReconnectAction.getUid();
        RequestConfig requestConfig = reconnect.mCurrentReconnectAction.getRequestConfig();
        boolean isFoundHubAtLocal = reconnect.isFoundDeviceAtLocal(uid, gatewayInfos);
        if (isFoundHubAtLocal) {
            MyLogger.kLog().i("本地搜索到主机" + uid + ",本地重连");
            // A fresh local-only config; only the isNoNeedNetwork flag is carried over from the
            // action's own config.
            RequestConfig config = RequestConfig.getOnlyLocalConfig();
            config.isNoNeedNetwork = requestConfig.isNoNeedNetwork;
            // Registers Reconnect as the key listener before the request is sent.
            reconnect.mRequestKeyX.addRequestHubKeyListener(reconnect);
            reconnect.mRequestKeyX.requestHubKey(uid, true, config);
        } else {

            // The disconnect runs on the socket task pool, separately from whichever branch below
            // is taken.
            ZenlavexThreadPool.getInstance().submitSocketTask(new DisconnectTask(this, uid));
            // Checked before originalTarget, so an action with state 1 never falls back to the
            // server, even when originalTarget is 0. A null config skips both tests and reaches
            // the last branch.
            if (requestConfig != null && requestConfig.state == 1) {
                // 附近搜索主机
                int result = reconnect.isRemoteError(reconnect.mCurrentReconnectAction) ? 10349
                        : 10258;
                // The code chosen above is 10349 when isRemoteError holds for the action,
                // otherwise 10258.
                MyLogger.commLog().w("Could not found " + uid + " at local and can not switch to server,checkCallback now.");
                // Stores the code as the action's hub result, then reports it with isLocal false.
                reconnect.mCurrentReconnectAction.setReconnectHubResult(result);
                reconnect.checkCallback(uid, result, false);
            } else if (requestConfig != null && requestConfig.originalTarget == 0) {
                MyLogger.commLog().w("Could not found " + uid + " at local,try to server");
                // The target is moved to 1 both through Reconnect and on the action itself.
                reconnect.setTarget(reconnect.mCurrentReconnectAction, 1);
                reconnect.mCurrentReconnectAction.setCurrentTarget(1);
                // The uid is cached as remote mode 1 only when the request needs the network.
                if (!requestConfig.isNoNeedNetwork) {
                    SocketModeCache.setSocketMode(reconnect.mContext, uid, 1);
                }
                // If the server session is already logged in, success (0) is reported without
                // another reconnect.
                if (reconnect.isServerLogined()) {
                    MyLogger.kLog().i("Found app has been connected server,callback now.");
                    reconnect.checkCallback(uid, 0, false);
                } else {
                    reconnect.doReconnect(reconnect.mCurrentReconnectAction, uid, false);
                }

            } else {
                MyLogger.kLog().w("服务器、本地均重连失败，回调重连结果");
                // Passes the action's server result, which stays -1 if nothing ever set it.
                reconnect.checkCallback(uid, reconnect.mCurrentReconnectAction.getReconnectServerResult(), false);
            }
        }

    }

}
