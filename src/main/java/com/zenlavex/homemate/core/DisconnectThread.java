/*
 * A thread that closes the MinaSocket connectors away from the caller's thread;
 * UserManager.exitAccount starts it as its last step.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.socket.MinaSocket;

class DisconnectThread extends Thread {
    final UserManager manager;

    DisconnectThread(UserManager userManager) {
        manager = userManager;
    }

    @Override
    public void run() {
        Context mContext = manager.mContext;
        MinaSocket.getInstance().disConnectConnectors();
    }
}
