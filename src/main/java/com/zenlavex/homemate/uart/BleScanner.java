/*
 * Runs one Bluetooth LE scan at a time through the Nordic compat scanner. Results arrive in
 * batches on ScanResultCallback and are passed to the single ScanListener. A main-looper handler
 * schedules ScanTimeoutTask after the timeout, and stopping posts StopScanTask, which unregisters
 * the callback and clears the scanning flag. These package-level task and callback classes read
 * and write the scanner's scanning, listener, handler and scanCallback fields directly. When a
 * scan starts, already connected devices are reported to the listener at once as synthetic
 * results.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.ble.utils.BluetoothHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 扫描优化类
 */
public class BleScanner {

    /**
     * Ten seconds, used until setTimeout changes it.
     */
    private static final long DEFAULT_TIMEOUT = 1000 * 10;
    private BluetoothHelper connectedDevices;
    private long timeout = DEFAULT_TIMEOUT;
    ScanListener listener;
    /**
     * Set true in startScan and false only by StopScanTask, so it stays true between a stopScan
     * call and the posted task running.
     */
    boolean scanning = false;
    /**
     * One callback instance for the scanner's whole life; stopScan and startScan both rely on it
     * to unregister the previous scan.
     */
    ScanCallback scanCallback = new ScanResultCallback(this);
    Handler handler;


    /**
     * Handler is bound to the main looper, so every timeout and stop task runs on the main thread.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new MainHandler(this, Looper.getMainLooper());
        }
    }


    private static class SingletonHolder {

        /**
         * Created lazily on the first getInstance call, by the holder-class idiom.
         */
        private static final BleScanner INSTANCE = new BleScanner();
    }

    private BleScanner() {
        ensureHandler();
    }

    public boolean isScanning() {
        return scanning;
    }


    /**
     * Helper method that scans for BluetoothDevices for {@link #timeout} milliseconds and stops scanning on
     * behalf of the {@link ScanListener}
     */
    public void startScan() {
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

        // With a 1000 ms report delay, the library delivers results through onBatchScanResults
        // about once per second rather than one at a time.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        // Stops any scan already registered with this callback, so a repeated call restarts rather
        // than stacking scans.
        scanner.stopScan(scanCallback);
        UartManager.getInstance().setEnabled(false);
        scanner.startScan(null /* filters */, settings, scanCallback);
        //一旦开始新的一轮扫描就把密码清了
        GatewayPasswords.clearCachedPassword();
        scanning = true;
        ensureHandler();
        // Drops any timeout or stop task left from an earlier round, so only this round's timeout
        // fires.
        handler.removeCallbacksAndMessages(null);
        // The timeout is read here, so setTimeout only affects scans started afterward.
        handler.postDelayed(new ScanTimeoutTask(this), timeout);
        // The helper is created once, on the first scan, and reused.
        if (connectedDevices == null) {
            connectedDevices = new BluetoothHelper();
        }
        //将已经连接的蓝牙设备信息返回给上层
        List<BluetoothDevice> connectedDevices1 = connectedDevices.getConnectedDevices();
        if (!CollectionUtils.isEmpty(connectedDevices1) && listener != null) {
            List<ScanResult> list = new ArrayList<>();
            for (int i = 0; i < connectedDevices1.size(); i++) {
                BluetoothDevice bluetoothDevice = connectedDevices1.get(i);
                // Built with no scan record, RSSI 0 and timestamp 0, so listeners must not treat
                // these values as measured.
                ScanResult scanResult = new ScanResult(bluetoothDevice, null, 0, 0L);
                list.add(scanResult);
            }
            MyLogger.hlog().i("返回已经连接的蓝牙设备列表：" + list);
            listener.onBatchScanResults(list);
        } else {
            MyLogger.hlog().i("未发现已经连接的蓝牙设备列表");
        }
    }


    /**
     * Helper method that stops the scanning on behalf of the {@link ScanListener}
     */
    public void stopScan() {
        if (scanning) {
            // The pending timeout is cancelled, so a manual stop produces onScanStop but no
            // onScanTimeOut.
            handler.removeCallbacksAndMessages(null);
            handler.post(new StopScanTask(this));
        }
    }

    public static BleScanner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param timeout 当前扫描的持续时间
     */
    public void setTimeout(long timeout) {
        // Takes effect at the next startScan.
        this.timeout = timeout;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }


    public interface ScanListener {
        /**
         * 扫描到的蓝牙设备信息
         *
         * @param results
         */
        void onBatchScanResults(List<ScanResult> results);

        /**
         * 扫描停止
         */
        void onScanStop();

        /**
         * 扫描超时
         */
        void onScanTimeOut();

        /**
         * 扫描错误
         *
         * @param errorCode
         */
        void onScanFailed(int errorCode);
    }
}
