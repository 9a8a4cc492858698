/*
 * Fires after the scan timeout on the main thread.
 */
package com.zenlavex.homemate.uart;

class ScanTimeoutTask implements Runnable {

    final BleScanner scanner;

    ScanTimeoutTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.scanning) {
            // stopScan only posts StopScanTask, so the listener receives onScanTimeOut first and
            // onScanStop afterwards.
            scanner.stopScan();
        }
        if (scanner.listener != null) {
            scanner.listener.onScanTimeOut();
        }
    }
}
