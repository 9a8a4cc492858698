/*
 * Receives scan results from the compat scanner for BleScanner.
 */
package com.zenlavex.homemate.uart;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

class ScanResultCallback extends ScanCallback {

    final BleScanner scanner;


    ScanResultCallback(BleScanner scanner) {
        this.scanner = scanner;
    }


    /**
     * Left empty: with a nonzero report delay, results arrive through onBatchScanResults.
     */
    @Override
    public void onScanResult(int callbackType, final ScanResult result) {

    }


    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        MyLogger.hlog().i("mIsScanning:" + scanner.scanning);
        // Batches are forwarded only while a scan is active; a batch arriving while scanning with
        // no listener set is dropped.
        if (scanner.scanning && scanner.listener != null) {
            scanner.listener.onBatchScanResults(results);
        } else if (!scanner.scanning) {
            // A batch arriving after scanning has been cleared is passed to a ScanCallbackTask on
            // the main handler.
            scanner.handler.post(new ScanCallbackTask(this));
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // The scanning flag is left as it is here.
        if (scanner.listener != null) {
            scanner.listener.onScanFailed(errorCode);
        }
    }
}
