package com.zenlavex.homemate.uart;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

/**
 * Posted when batch results still arrive after scanning has ended: stops the scan that keeps
 * delivering them.
 */
class ScanCallbackTask implements Runnable {
    final ScanResultCallback callback;

    ScanCallbackTask(ScanResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BluetoothLeScannerCompat.getScanner().stopScan(callback);
    }
}
