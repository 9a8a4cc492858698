/*
 * Registers and unregisters receivers with LocalBroadcastManager, so they see only intents sent
 * inside this app, such as the gateway broadcasts from NioReceiveThread; a null argument makes
 * either call a silent no-op.
 */
package com.zenlavex.searchgateway.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager）的注册和注销
 */
public class HBroadcastUtil {

    /**
     * 注册应用内广播
     */
    public static void recBroadcast(BroadcastReceiver receiver, Context context, String action) {
        if (receiver != null && context != null && action != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销应用内广播
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null && context != null) {
            // Unregistering removes the receiver from every action it was registered for, not just
            // one.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
