/*
 * Event object carrying one connection flag, fixed when the event is constructed.
 */
package com.symevel.business.eventbus;

/**
 * 网络连接状态变化事件：isConnected 为 false 表示连不上服务器
 */
public class NetworkErrorEvent {
    private boolean connected;

    public NetworkErrorEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
