/*
 * Runs on the main handler to end a scan. It unregisters the shared callback before clearing the
 * scanning flag and notifying the listener.
 */
package com.zenlavex.homemate.uart;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

class StopScanTask implements Runnable {

    final BleScanner scanner;

    StopScanTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        // Same scanner singleton as startScan, so the callback registered there is the one
        // unregistered here.
        BluetoothLeScannerCompat scanner1 = BluetoothLeScannerCompat.getScanner();
        scanner1.stopScan(scanner.scanCallback);
        scanner.scanning = false;
        if (scanner.listener != null) {
            scanner.listener.onScanStop();
        }
    }
}
