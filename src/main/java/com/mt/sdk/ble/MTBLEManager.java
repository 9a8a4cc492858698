/*
 * Holds the Bluetooth adapter and runs one BLE scan at a time over BluetoothLeScanner. startScan
 * stores the parameters and calls startSystemScan, which builds filters and settings, starts the
 * scanner and arms the timeout; each result becomes an MTBLEDevice passed to onScan. A failed
 * start retries through retryRunnable until retryTimes is spent, then reports onScanFail. The
 * timeout runs scanOverRunnable, which stops the scan and reports onScanOver. A non-null
 * scanCallback marks an active scan.
 */
package com.mt.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.mt.sdk.ble.model.ErroCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙适配器和 BLE 扫描。同一时间只有一个扫描，新的 startScan 替换正在进行的扫描。
 * pauseScan(true) 暂停系统扫描(连接时)，pauseScan(false) 以原参数恢复
 */
public class MTBLEManager {

    public enum ScanMode {
        FAST, LOWPOWER
    }

    public interface MTScanCallback {
        void onScan(MTBLEDevice device);

        /**
         * 启动扫描失败且重试用完
         */
        void onScanFail(int retyrCount, String description);

        /**
         * 扫描时间到
         */
        void onScanOver(ErroCode eo);
    }

    public BluetoothManager mBluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * Every delayed retry and timeout is posted here and removed in clearScan or stopSystemScan.
     */
    private final Handler handl = new Handler(Looper.getMainLooper());

    // 当前扫描的参数，stopScan 后为空
    private ScanMode scanMode;
    private UUID[] serviceUuids;
    private MTScanCallback scanCallback;
    private int scanSeconds;
    private int retryTimes;
    private int retryDelaySeconds;
    /**
     * Retries used so far, reset only by startScan. With retryTimes 2, the first and second
     * failures retry after the delay and the third calls onScanFail with 2.
     */
    private int retryCount;
    /**
     * Kept across stopScan and startScan: starting while paused stores the parameters and waits
     * for pauseScan(false).
     */
    private boolean paused = false;
    /**
     * True only between a scanner start and its stop or failure, so stopSystemScan calls
     * scanner.stopScan only then.
     */
    private boolean systemScanning = false;

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Read once into a local because stopScan can null the field between the check and the
            // use.
            MTScanCallback callback = scanCallback;
            if (callback == null) {
                return;
            }
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            callback.onScan(new MTBLEDevice(result.getDevice(), result.getRssi(), record));
        }

        @Override
        public void onScanFailed(final int errorCode) {
            systemScanning = false;
            final MTScanCallback callback = scanCallback;
            if (callback == null) {
                return;
            }
            if (retryCount < retryTimes) {
                retryCount++;
                handl.postDelayed(retryRunnable, retryDelaySeconds * 1000L);
                return;
            }
            // State is cleared before onScanFail so that a startScan made inside the callback is
            // not wiped afterward.
            clearScan();
            callback.onScanFail(retryCount, "scan failed, errorCode=" + errorCode);
        }
    };

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped if the scan was stopped or paused during the delay; resuming starts the scan
            // itself.
            if (scanCallback != null && !paused) {
                startSystemScan();
            }
        }
    };

    private final Runnable scanOverRunnable = new Runnable() {
        @Override
        public void run() {
            MTScanCallback callback = scanCallback;
            stopScan();
            if (callback != null) {
                callback.onScanOver(ErroCode.ERROMAP.get("OK"));
            }
        }
    };

    public MTBLEManager(Context context) {
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when there is no Bluetooth service or adapter, so isEnable is false and startScan
        // returns the bleunable code.
        mBluetoothAdapter = mBluetoothManager == null ? null : mBluetoothManager.getAdapter();
    }

    public boolean isEnable() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * 开始扫描
     *
     * @param mode              FAST 低延迟，LOWPOWER 低功耗
     * @param uuids             只要广播这些服务的设备，null 为不过滤
     * @param callback          扫描回调
     * @param scanSeconds       扫描时长(秒)，到时回调 onScanOver；0 为一直扫描到 stopScan
     * @param retryTimes        启动失败时的重试次数
     * @param retryDelaySeconds 重试前等待的秒数
     */
    public ErroCode startScan(ScanMode mode, UUID[] uuids, MTScanCallback callback, int scanSeconds, int retryTimes, int retryDelaySeconds) {
        if (!isEnable()) {
            return ErroCode.ERROMAP.get("bleunable");
        }
        // Cancels any earlier scan and its timers; the earlier callback gets neither onScanOver
        // nor onScanFail.
        stopScan();
        this.scanMode = mode;
        this.serviceUuids = uuids;
        this.scanCallback = callback;
        this.scanSeconds = scanSeconds;
        this.retryTimes = retryTimes;
        this.retryDelaySeconds = retryDelaySeconds;
        this.retryCount = 0;
        if (!paused) {
            startSystemScan();
        }
        return ErroCode.ERROMAP.get("OK");
    }

    public void stopScan() {
        stopSystemScan();
        clearScan();
    }

    /**
     * 暂停/恢复当前扫描
     */
    public void pauseScan(boolean pause) {
        if (paused == pause) {
            return;
        }
        paused = pause;
        if (pause) {
            // Stopping removes the timeout, and resuming re-arms the full scanSeconds: with 10
            // seconds and a pause at 6, the scan runs 10 more seconds after resume.
            stopSystemScan();
        } else if (scanCallback != null) {
            startSystemScan();
        }
    }

    private void clearScan() {
        // Leaves systemScanning and the scanner alone, which suits onScanFailed, where the system
        // scan has already ended.
        handl.removeCallbacks(retryRunnable);
        handl.removeCallbacks(scanOverRunnable);
        scanCallback = null;
        serviceUuids = null;
        scanMode = null;
    }

    private void startSystemScan() {
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            // A missing scanner, as when Bluetooth is off, goes synchronously through the same
            // retry path as a reported failure.
            leScanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        // One filter per UUID; the scanner reports a device that matches any of them, and an empty
        // list means no filtering.
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(scanMode == ScanMode.LOWPOWER ? ScanSettings.SCAN_MODE_LOW_POWER : ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        scanner.startScan(filters, settings, leScanCallback);
        systemScanning = true;
        // The timeout is re-armed on every start, including retries and resumes; 0 or less means
        // no timeout.
        handl.removeCallbacks(scanOverRunnable);
        if (scanSeconds > 0) {
            handl.postDelayed(scanOverRunnable, scanSeconds * 1000L);
        }
    }

    private void stopSystemScan() {
        handl.removeCallbacks(scanOverRunnable);
        if (!systemScanning) {
            return;
        }
        systemScanning = false;
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
    }
}
