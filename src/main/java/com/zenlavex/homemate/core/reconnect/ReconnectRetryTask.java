/*
 * Runnable queued by ReconnectHelper that turns a server reconnect result into a local hub
 * reconnect round.
 */
package com.zenlavex.homemate.core.reconnect;

class ReconnectRetryTask implements Runnable {

    final ReconnectHelper owner;
    final int result;

    ReconnectRetryTask(ReconnectHelper helper, int result) {
        owner = helper;
        this.result = result;
    }

    @Override
    public void run() {
        // 0 reconnects hubs as after a server success, 12 does nothing, and any other code
        // reconnects hubs as after a failure.
        if (result == 0) {// 重连服务器成功
            owner.reconnectLocalHubs(true);
        } else if (12 != result) {//重连失败,重连本地主机
            owner.reconnectLocalHubs(false);
        }
    }
}
