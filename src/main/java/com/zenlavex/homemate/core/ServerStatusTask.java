/*
 * Reads whether MinaSocket is connected to the server and posts the answer to NetworkChecker as
 * message 2; arg1 0 means connected, which is reported as online.
 */
package com.zenlavex.homemate.core;

import android.os.Message;

import com.zenlavex.homemate.socket.MinaSocket;

class ServerStatusTask implements Runnable {

    final NetworkChecker owner;

    ServerStatusTask(NetworkChecker checker) {
        owner = checker;
    }

    @Override
    public void run() {
        MinaSocket socket = MinaSocket.getInstance();
        boolean isServerDisconnected = !socket.isServerConnected();
        // 消息2：网络状态变化
        Message msg = owner.handler.obtainMessage(2);
        msg.arg1 = isServerDisconnected ? 1 : 0;
        owner.handler.sendMessage(msg);
    }
}
