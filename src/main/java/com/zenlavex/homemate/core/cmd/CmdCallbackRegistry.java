/*
 * Keeps one shared, process-wide list of command callbacks: listeners are added without duplicates
 * and removed on request, and each registered listener gets every result passed to
 * notifyCallbacks, in registration order.
 */
package com.zenlavex.homemate.core.cmd;

import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CmdCallbackRegistry {

    private static CmdCallbackRegistry instance = new CmdCallbackRegistry();
    private List<CmdCallback> callbacks = new ArrayList<>();

    public static CmdCallbackRegistry getInstance() {
        return instance;
    }

    public void removeCallback(CmdCallback cmdCallback) {
        if (cmdCallback != null) {
            callbacks.remove(cmdCallback);
        }
    }

    public void notifyCallbacks(int startPos, int statusCode, long serial, JSONObject jsonObject) {
        if (CollectionUtils.isNotEmpty(callbacks)) {
            // Callbacks must not add or remove listeners inside onCmdCallback, because changing
            // the ArrayList mid-loop makes its iterator throw ConcurrentModificationException.
            for (CmdCallback callback : callbacks) {
                if (callback != null) {
                    callback.onCmdCallback(startPos, statusCode, serial, jsonObject);
                }
            }
        }
    }

    public void addCallback(CmdCallback cmdCallback) {
        // contains compares by equals, so an equal listener is never registered twice.
        if (cmdCallback != null && !callbacks.contains(cmdCallback)) {
            callbacks.add(cmdCallback);
        }
    }
}
