/*
 * Handler callback for MDNSService: a message with what 1 reports a failed LAN check to the
 * service's listener when one is set. Other messages are ignored, and returning false lets the
 * Handler run its own handleMessage too.
 */
package com.zenlavex.homemate.service;

import android.os.Handler;
import android.os.Message;

class MDNSHandlerCallback implements Handler.Callback {

    final MDNSService mdnsService;

    MDNSHandlerCallback(MDNSService mdnsService) {
        this.mdnsService = mdnsService;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (mdnsService.netChangeListener != null) {
                mdnsService.netChangeListener.onLanCheckResult(false);
            }
        }
        return false;
    }

}
