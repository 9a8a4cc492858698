/*
 * Handler on the given looper that watches for the reconnect timeout message (what 1). When it
 * arrives, the current action is failed with code 10322.
 */
package com.zenlavex.homemate.core.reconnect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * 重连超时
 */
class ReconnectTimeoutHandler extends Handler {

    final Reconnect reconnect;

    ReconnectTimeoutHandler(Reconnect reconnect, Looper myLooper) {
        super(myLooper);
        this.reconnect = reconnect;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages other than 1 get only the base handling.
        if (msg.what == 1) {
            MyLogger.commLog().e("Reconnect timeout.\nmCurrentReconnectAction:" + reconnect.mCurrentReconnectAction);
            if (reconnect.mCurrentReconnectAction == null ||
                    reconnect.mCurrentReconnectAction.getUid() == null) {
                // Without a current action no callback can be made, so only the queue is logged.
                MyLogger.kLog().e(Reconnect.mReconnectQue);
            } else {
                // The timeout is reported as a non-local result, code 10322.
                reconnect.checkCallback(reconnect.mCurrentReconnectAction.getUid(), 10322, false);
            }
        }
    }
}
