/*
 * A Runnable that disconnects the socket of one uid when a pool thread runs it; the handler passed
 * in is only stored.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.socket.MinaSocket;

/**
 * Run MinaSocket.getInstance().disconnect(uid) in a socket task thread.
 */
class DisconnectTask implements Runnable {
    final GatewaySearchHandler owner;
    final String uid;

    DisconnectTask(GatewaySearchHandler searchHandler, String uid) {
        owner = searchHandler;
        this.uid = uid;
    }

    @Override
    public void run() {
        MinaSocket.getInstance().disconnect(uid);
    }
}
