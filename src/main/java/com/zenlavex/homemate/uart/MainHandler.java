/*
 * Main-looper Handler that BleScanner uses to post its stop, timeout and callback runnables;
 * messages get only the default handling.
 */
package com.zenlavex.homemate.uart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {

    final BleScanner scanner;

    MainHandler(BleScanner scanner, Looper looper) {
        super(looper);
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
