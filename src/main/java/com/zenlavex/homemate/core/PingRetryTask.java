/*
 * Runs one connectivity probe for NetworkChecker on a pool thread and posts the outcome as message
 * 1: arg1 is 0 on success and nonzero after a failure.
 */
package com.zenlavex.homemate.core;

import android.os.Message;

class PingRetryTask implements Runnable {

    final NetworkChecker owner;

    PingRetryTask(NetworkChecker checker) {
        owner = checker;
    }

    @Override
    public void run() {
        owner.pingCount++;
        boolean isNetworkEnable = owner.checkNetworkBySocket();
        // Once the timeout has fired and been handled, no MSG_CHECK remains, so a late result is
        // dropped.
        if (owner.hasPendingCheck()) {
            // 消息1：网络检测结果
            if (isNetworkEnable) {
                Message msg = owner.handler.obtainMessage(1);
                msg.arg1 = 0;
                owner.handler.sendMessage(msg);
            } else {
                if (owner.pingCount < 1) {
                    owner.submitPingTask();
                } else {
                    Message msg = owner.handler.obtainMessage(1);
                    msg.arg1 = 10319;
                    owner.handler.sendMessage(msg);
                }
            }
        }
    }
}
