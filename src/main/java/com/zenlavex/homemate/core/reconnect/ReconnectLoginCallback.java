/*
 * Login callback used during reconnect. A hub login result is reported at once with isLocal true.
 * A server login result is reported for the current action's uid, and on success it also reports
 * the token, notifies the registry and queries which hubs are online.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.login.ClientLogin;

class ReconnectLoginCallback extends ClientLogin {

    final Reconnect reconnect;

    ReconnectLoginCallback(Reconnect reconnect, Context context) {
        super(context);
        this.reconnect = reconnect;
    }

    @Override
    protected void onHubVersionIdChanged(String uid, boolean isReset) {
        // A hub reset is only logged here; no reconnect step follows from it.
        MyLogger.kLog().w(uid + " is reset.");
    }

    @Override
    public void onLoginHubResult(String uid, int result) {
        MyLogger.commLog().d("uid:" + uid + ",result:" + result);
        reconnect.checkCallback(uid, result, true);
    }

    @Override
    public void onLoginServerResult(String username, int resultCode) {
        MyLogger.commLog().d("userId:" + username + ",result:" + resultCode);
        if (resultCode == 0) {
            // The token report runs before the result is reported, and only on success.
            reconnect.reportToken();
        }
        if (reconnect.mCurrentReconnectAction == null ||
                reconnect.mCurrentReconnectAction.getUid() == null) {
            MyLogger.commLog().e("mCurrentReconnectAction:" + reconnect.mCurrentReconnectAction);
        } else {
            // The server result is reported under the current action's uid, not under the username
            // passed in.
            reconnect.checkCallback(reconnect.mCurrentReconnectAction.getUid(), resultCode, false);
            if (resultCode == 0) {//重连服务器成功,通知注册表,调用方操作
                ReconnectCallbackRegistry.getInstance().notifyReconnectSuccess(reconnect.mCurrentReconnectAction, resultCode);
            }
        }

        if (resultCode == 0) {//登录成功查询主机是否在线
            // Runs on success even when there was no current action to report to.
            reconnect.queryHubOnline();
        }
    }
}
