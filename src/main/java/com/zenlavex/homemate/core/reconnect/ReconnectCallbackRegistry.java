/*
 * Keeps one shared list of reconnect listeners. Callers register with addCallback and unregister
 * with removeCallback, and notifyReconnectSuccess hands the given ReconnectAction to each
 * registered listener in the order they were added.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class ReconnectCallbackRegistry {

    private static final ReconnectCallbackRegistry instance = new ReconnectCallbackRegistry();
    private final List<ReconnectActionCallback> callbacks = new ArrayList<>(1);

    public static ReconnectCallbackRegistry getInstance() {
        return instance;
    }

    public void removeCallback(ReconnectActionCallback callback) {
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public void addCallback(ReconnectActionCallback callback) {
        // Null and already-registered listeners are ignored, so each listener is held at most once
        // and is notified once per call.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyReconnectSuccess(ReconnectAction reconnectAction, int requestFamilyId) {
        for (ReconnectActionCallback callback : callbacks) {
            MyLogger.kLog().d("Callback reconnect server success." + callbacks);
            if (callback != null) {
                callback.onReconnectAction(reconnectAction);
            }
        }
    }
}
