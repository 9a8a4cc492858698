/*
 * Token report callback for reconnect whose result is only logged; the Reconnect it holds is only
 * stored.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.TokenReport;

/**
 * 重连-token上报callback.
 */
class ReconnectTokenReportCallback extends TokenReport {

    final Reconnect reconnect;

    ReconnectTokenReportCallback(Reconnect reconnect, Context context) {
        super(context);
        this.reconnect=reconnect;
    }

    @Override
    public void onTokenReportResult(int resultCode) {
        // No retry or callback follows, whatever the result code.
        MyLogger.commLog().d("onTokenReportResult()-result=" + resultCode);
    }
}
