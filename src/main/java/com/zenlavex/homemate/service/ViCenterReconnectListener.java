/*
 * ReconnectHelper subclass created for ViCenterService with a Context. Its onReconnectResult
 * override only calls the base implementation, so reconnect outcomes get exactly ReconnectHelper's
 * handling.
 */
package com.zenlavex.homemate.service;

import android.content.Context;

import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;

class ViCenterReconnectListener extends ReconnectHelper {
    final ViCenterService viCenterService;

    ViCenterReconnectListener(ViCenterService viCenterService, Context context) {
        super(context);
        this.viCenterService = viCenterService;
    }

    @Override
    public void onReconnectResult(ReconnectAction reconnectAction, int errCode, boolean isDone) {
        super.onReconnectResult(reconnectAction, errCode, isDone);
    }
}
