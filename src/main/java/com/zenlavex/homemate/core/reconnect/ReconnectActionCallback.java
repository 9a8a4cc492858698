/*
 * One-method callback interface that receives a ReconnectAction.
 */
package com.zenlavex.homemate.core.reconnect;

public interface ReconnectActionCallback {
    public void onReconnectAction(ReconnectAction reconnectAction);
}
