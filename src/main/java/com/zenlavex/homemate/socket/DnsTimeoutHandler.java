/*
 * Runs on the main looper and, when the resolver's timeout message fires, cancels the lookup task
 * and reports failure to all callbacks with null arrays.
 */
package com.zenlavex.homemate.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DnsTimeoutHandler extends Handler {
    DnsTimeoutHandler(DnsResolver resolver, Looper looper) {
        super(looper);
        this.resolver = resolver;
    }

    final DnsResolver resolver;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (resolver.lookupTask != null) {
                resolver.lookupTask.cancel(true);
            }
            resolver.notifyCallbacks(null, null);
        }
    }
}
