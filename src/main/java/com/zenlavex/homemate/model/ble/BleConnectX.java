/*
 * Singleton that connects the app over BLE to a door lock identified by a MAC address and prepares
 * the link for use. startScan checks BLE support, the adapter, permissions and the location
 * service, then either reuses an existing UartManager link to the same address or scans, connects
 * and waits for onDeviceReady. After that a chain runs: handshake, user sync when the lock
 * supports it, time sync, a device-info query only when the gateway password is empty, and finally
 * onBleConnected. onBleConnected notifies the listener and runs the optional IConnectTask. A 10 s
 * CountDownTimerUtil retries scanning while the adapter is on, and a separate 10 s CONNECT message
 * bounds the connect phase. stopScan tears down every pending step.
 */
package com.zenlavex.homemate.model.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.BleTimeSyncRequest;
import com.zenlavex.homemate.ble.BleUserSyncRequest;
import com.zenlavex.homemate.ble.HandShakeRequest;
import com.zenlavex.homemate.ble.QueryDeviceInfoRequest;
import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.ble.utils.BluetoothHelper;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.lock.request.BleUserSync;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.model.UploadDeviceDataRequest;
import com.zenlavex.homemate.model.location.LocationServiceUtil;
import com.zenlavex.homemate.sharedPreferences.BleCache;
import com.zenlavex.homemate.uart.BleScanner;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.CountDownTimerUtil;
import com.zenlavex.homemate.util.PermissionUtil;
import com.zenlavex.homemate.util.SceneLinkageOperateTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 蓝牙连接流程：
 * ① 打开扫描
 * ② 找到目标蓝牙设备
 * ③ 连接设备
 */
public class BleConnectX {


    /**
     * 连接门锁回调
     */
    public interface IBleConnectListener extends BleConnectCheckListener {
        //开始扫描
        void onBleScanStart();

        //扫描不到设备
        void onBleScanTimeout();

        //连接失败
        void onBleConnectFail();

        //门锁不存在
        void onDataNotExists();

        //连接成功
        void onBleConnect();

        //鉴权失败
        void onBleAuthFail();

        /**
         * Redeclared here with the same contract as in BleConnectCheckListener.
         */
        @Override
        void onLocationNotOpen();
    }

    /**
     * Work to run once the whole connect chain has finished; set per startScan call.
     */
    public interface IConnectTask {
        void execute();
    }



    /**
     * Set when scanning starts and kept true through connect, handshake and syncs until a terminal
     * callback clears it.
     */
    private boolean isScaning;
    private boolean isConnected;
    //本次扫描寻找的MAC地址
    private String scanAddress;

    private IBleConnectListener bleConnectListener;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * guarantees a single instance.
     */
    private static class LazyHolder {
        private static final BleConnectX INSTANCE = new BleConnectX();
    }

    protected IConnectTask connectTask;

    public static BleConnectX getInstance() {
        return LazyHolder.INSTANCE;
    }

    private BleScanner bleScanner;
    private BluetoothHelper bluetoothUtils;
    private CountDownTimerUtil countDownTimer;

    /**
     * 10 000 ms serves both as the scan-retry window and as the connect timeout; with a 1000 ms
     * interval that gives about ten retry ticks.
     */
    private static final int COUNT_DOWN_TIMEOUT = 1000 * 10;
    private static final int COUNT_DOWN_INTERVAL = 1000;

    private HandShakeRequest bleHandShakeRequest;
    private BleUserSyncRequest bleUserSyncRequest;
    private BleTimeSyncRequest bleTimeSyncRequest;
    private QueryDeviceInfoRequest bleQueryDeviceInfoRequest;

    private BleConnectX() {
    }

    /**
     * 连接超时，主动断开APP蓝牙连接
     */
    private static final int CONNECT = 1;
    /**
     * Runs on the main looper. CONNECT is posted when a connect begins; if it fires before
     * onDeviceReady removes it, the link is dropped and a connect failure is reported.
     */
    private Handler connectHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECT) {
                UartManager.getInstance().disconnect();
                // Detaching the listener keeps late callbacks from the abandoned connection from
                // starting a handshake.
                UartManager.getInstance().setConnectionListener(null);
                onBleConnectFail();
            }
        }
    };

    /**
     * 蓝牙连接状态监听，设备就绪后开始握手
     */
    private UartManager.ConnectionListener onConnectStateChangeListener = new UartManager.ConnectionListener() {
        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            MyLogger.hlog().i("蓝牙连接中");
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            MyLogger.hlog().i("蓝牙连接成功");
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {

        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice device) {
            MyLogger.hlog().w("该设备不支持蓝牙连接");
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
            MyLogger.hlog().d();
            // The timeout is cancelled first and the listener detached, so each connect leads to
            // at most one handshake from here.
            connectHandler.removeMessages(CONNECT);
            UartManager.getInstance().setConnectionListener(null);
            requestHandShake();
        }
    };


    private void handleResult(int result) {
        // Read once: it decides how result 2 is reported and, later, whether the device info is
        // queried after time sync.
        String token = GatewayPasswords.getCurrentGatewayPassword();
        switch (result) {
            case 0:
                // 0 is the only result that continues the chain; every other code ends with a
                // disconnect.
                requestUserSync(token);
                break;
            case 1://鉴权失败
                onBleAuthFail();
                UartManager.getInstance().disconnect();
                break;
            case 2://门锁不存在
                UartManager.getInstance().disconnect();
                // A missing lock with no stored gateway password is reported as an auth failure
                // rather than onDataNotExists.
                if (StringUtil.isEmpty(token)) {
                    onBleAuthFail();
                } else {
                    onDataNotExist();
                }
                break;
            case 3:
                onBleAuthFail();
                UartManager.getInstance().disconnect();
                break;
            default:
                onBleAuthFail();
                UartManager.getInstance().disconnect();
                break;

        }
    }


    private void initBlueToothUtil() {
        if (bluetoothUtils == null) {
            bluetoothUtils = new BluetoothHelper();
        }
    }

    /**
     * 是否支持门锁同步
     *
     * @return true#支持，false#不支持
     */
    private boolean isT1SupportSync(String blueExtAddr) {
        // A T1C product always supports sync. Otherwise a gateway whose uid equals the BLE address
        // decides by its system version. No gateway, or an empty address, means no sync.
        if (!StringUtil.isEmpty(blueExtAddr)) {
            // 是否为T1C门锁
            Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr",
                    blueExtAddr);
            if (ProductManager.isT1C(device)) return true;
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(blueExtAddr);
            if (gateway != null) {
                return SceneLinkageOperateTool.isT1SupportSync(gateway.getSystemVersion());
            }
            return false;
        }
        return false;
    }

    /**
     * 查询门锁设备信息
     */
    private void requestDeviceInfo() {
        bleQueryDeviceInfoRequest = new QueryDeviceInfoRequest();
        bleQueryDeviceInfoRequest.setListener(new QueryDeviceInfoRequest.QueryDeviceInfoListener() {
            @Override
            public void onQueryResult(int result, BleQueryDeviceInfoResponse response) {
                // The response is cached under the current link address and onBleConnected follows
                // whatever the result code is.
                BleCache.saveBleQueryDeviceInfo(UartManager.getInstance().getDeviceAddress(), response);
                onBleConnected();
            }
        });
        bleQueryDeviceInfoRequest.queryDeviceInfo();
    }

    /**
     * 握手鉴权
     */
    private void requestHandShake() {

        bleHandShakeRequest = new HandShakeRequest();
        bleHandShakeRequest.setListener(new HandShakeRequest.HandShakeListener() {
            @Override
            public void onHandShake(int result) {
                handleResult(result);
            }
        });
        bleHandShakeRequest.requestHandShake();
    }

    /**
     * 同步门锁时间
     */
    private void requestTimeSync(final String token) {
        // Any earlier time sync is stopped first so only one listener can continue the chain.
        if (bleTimeSyncRequest != null) {
            bleTimeSyncRequest.stopProcessResult();
            bleTimeSyncRequest = null;
        }
        bleTimeSyncRequest = new BleTimeSyncRequest();
        bleTimeSyncRequest.setListener(new BleTimeSyncRequest.TimeSyncListener() {
            @Override
            public void onTimeSync(int result) {
                // The sync result is not checked. With an empty password one more step, the
                // device-info query, runs before completion.
                if (StringUtil.isEmpty(token)) {
                    requestDeviceInfo();
                } else {
                    onBleConnected();
                }
            }
        });
        bleTimeSyncRequest.startTimeSync();
    }

    private void requestUserSync(String token) {
        if (bleUserSyncRequest != null) {
            bleUserSyncRequest.stopProcessResult();
            bleUserSyncRequest = null;
        }
        // The connected device's address drives both the support check and the upload key below.
        String blueExtAddr = UartManager.getInstance().getDeviceAddress();
        boolean isT1cSupport = isT1SupportSync(blueExtAddr);
        if (!isT1cSupport) {
            MyLogger.hlog().d("门锁版本较低，不同步门锁用户");
            requestTimeSync(token);
        } else {
            bleUserSyncRequest = new BleUserSyncRequest();
            bleUserSyncRequest.setListener(new BleUserSyncRequest.UserSyncListener() {
                @Override
                public void onUserSync(int result, long updateTime, List<BleUserSync.BleUserAuth> insertAuth) {
                    // Only a successful sync with newly inserted authorisations triggers an
                    // upload. The chain moves on to time sync regardless of the result.
                    if (result == 0) {
                        Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
                        if (!CollectionUtils.isEmpty(insertAuth)) {
                            UploadDeviceDataRequest.<BleUserSync.BleUserAuth>newInstance(blueExtAddr, updateTime).uploadRecord(device, insertAuth);
                        }
                    }
                    requestTimeSync(token);
                }
            });
            bleUserSyncRequest.sendRequest(blueExtAddr);
        }
    }

    /**
     * 连接成功
     */
    protected void onBleConnected() {
        // The listener is notified before the task runs; the flags change only after both.
        if (bleConnectListener != null) {
            bleConnectListener.onBleConnect();
        }
        if (connectTask != null) {
            connectTask.execute();
        }
        isScaning = false;
        isConnected = true;
    }

    /**
     * 连接失败
     */
    protected void onBleConnectFail() {
        // Each terminal failure clears both flags before notifying, so isScaning() and
        // isConnected() read false inside the callback.
        isConnected = false;
        isScaning = false;
        if (bleConnectListener != null) {
            bleConnectListener.onBleConnectFail();
        }
    }

    /**
     * 门锁不存在
     */
    protected void onDataNotExist() {
        isConnected = false;
        isScaning = false;
        if (bleConnectListener != null) {
            bleConnectListener.onDataNotExists();
        }
    }

    /**
     * 扫描超时
     */
    protected void onBleScanTimeout() {
        isConnected = false;
        isScaning = false;

        if (bleConnectListener != null) {
            bleConnectListener.onBleScanTimeout();
        }
    }


    /**
     * 鉴权失败
     */
    protected void onBleAuthFail() {
        isConnected = false;
        isScaning = false;

        if (bleConnectListener != null) {
            bleConnectListener.onBleAuthFail();
        }
    }


    /**
     * 启动扫描
     */
    private void scanBleDevices() {
        // The scanner is fetched lazily because stopBleScan drops the reference. Stopping before
        // setting the listener ends any scan left from an earlier retry tick.
        if (bleScanner == null) {
            bleScanner = BleScanner.getInstance();
        }
        bleScanner.stopScan();
        bleScanner.setListener(new BleScanner.ScanListener() {
            @Override
            public void onScanTimeOut() {
                MyLogger.hlog().w("扫描蓝牙超时");
                onBleScanTimeout();
                // The link is dropped after the timeout is reported.
                UartManager.getInstance().disconnect();
            }

            @Override
            public void onBatchScanResults(List<ScanResult> list) {
                MyLogger.hlog().i("onBatchScanResults:" + list);
                if (list == null || list.size() <= 0) {
                    return;
                }
                for (ScanResult scanResult : list) {
                    BluetoothDevice device = scanResult.getDevice();
                    // Addresses are normalised with convertToMac and matched case-insensitively
                    // against scanAddress. The first match in the batch wins and the loop breaks.
                    String deviceMac = StringUtil.convertToMac(device.getAddress());
                    String deviceName = device.getName();
                    MyLogger.hlog().i("deviceName:" + deviceName + ":" + deviceMac + "<-->" + scanAddress);
                    if (!StringUtil.isEmpty(deviceMac) && deviceMac.equalsIgnoreCase(scanAddress)) {
                        // Scanning and the retry countdown stop before connecting, and the CONNECT
                        // timeout is armed right after connect is issued.
                        stopBleScan();
                        UartManager.getInstance().setConnectionListener(onConnectStateChangeListener);
                        UartManager.getInstance().connect(device);
                        connectHandler.sendEmptyMessageDelayed(CONNECT, COUNT_DOWN_TIMEOUT);
                        break;
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {

            }

            @Override
            public void onScanStop() {

            }
        });
        // On a successful start the flags are set, the listener is told, and the retry countdown
        // is cancelled. If startScan throws, the countdown is (re)started so a later tick tries
        // again.
        try {
            bleScanner.startScan();
            isConnected = false;
            isScaning = true;
            if (bleConnectListener != null) {
                bleConnectListener.onBleScanStart();
            }
            stopCountDown();
        } catch (Exception e) {
            startCountDown();
            MyLogger.hlog().e(e);
        }
    }

    private void startCountDown() {
        // Each 1000 ms tick retries scanBleDevices only while the adapter reports STATE_ON. If no
        // attempt cancels the timer within 10 s, onFinish clears the flags and reports
        // onBleStateError.
        stopCountDown();
        initBlueToothUtil();
        countDownTimer = new CountDownTimerUtil(COUNT_DOWN_TIMEOUT, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                BluetoothAdapter blueToothAdapter = bluetoothUtils.getBluetoothAdapter();
                MyLogger.hlog().e("CountDownTimer::onTick:" + millisUntilFinished);
                if (blueToothAdapter != null && blueToothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    scanBleDevices();
                }
            }

            @Override
            public void onFinish() {
                isConnected = false;
                isScaning = false;
                if (bleConnectListener != null) {
                    bleConnectListener.onBleStateError();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止扫描
     */
    private void stopBleScan() {
        // Also cancels the retry countdown and drops the scanner reference; the next scan fetches
        // it again.
        stopCountDown();
        if (bleScanner != null) {
            bleScanner.stopScan();
            bleScanner = null;
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 是否已经连接
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 是否正在扫描
     */
    public boolean isScaning() {
        return isScaning;
    }

    /**
     * Passing null clears any task left by a previous call.
     */
    public void startScan(String scanAddress) {
        startScan(scanAddress, null);
    }

    public void startScan(String scanAddress, IConnectTask connectTask) {
        // Stored before any check, so even an attempt that fails immediately replaces the previous
        // task and address.
        this.connectTask = connectTask;
        this.scanAddress = scanAddress;
        initBlueToothUtil();
        // Checks run in a fixed order: BLE support, adapter enabled, permissions, then link state.
        // Each of the first three notifies the listener and stops scanning.
        if (!bluetoothUtils.isBleAvailable()) {
            isConnected = false;
            isScaning = false;
            if (bleConnectListener != null) {
                bleConnectListener.onBleNotSupport();
            }
            stopBleScan();
            return;
        }
        if (!bluetoothUtils.isBluetoothEnabled()) {
            isConnected = false;
            isScaning = false;
            if (bleConnectListener != null) {
                bleConnectListener.onBleNotOpen();
            }
            stopBleScan();
            return;
        }
        String[] bleAdminPermissionList = LocationServiceUtil.getLocationPermissionList(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Context context = ViHomeApplication.getContext();
        boolean hasPermission = PermissionUtil.hasPermissions(context, bleAdminPermissionList);
        if (!hasPermission) {
            if (bleConnectListener != null) {
                bleConnectListener.onBlePermissionDenied();
            }
            stopBleScan();
            return;
        }
        // An existing link to exactly the same address skips scanning and goes straight to the
        // handshake. The match is case-sensitive here, unlike the scan match. Any other link is
        // dropped and a fresh scan is prepared.
        if (UartManager.getInstance().isConnected()) {
            String systemSetting = UartManager.getInstance().getDeviceAddress();
            if (StringUtil.isEmpty(systemSetting) || !systemSetting.equals(scanAddress)) {
                UartManager.getInstance().disconnect();
                // Scanning needs the location service on; if it is off, only onLocationNotOpen is
                // reported and no countdown starts.
                if (!LocationServiceUtil.isOpenLocService(ViHomeApplication.getContext())) {
                    MyLogger.hlog().w("位置权限被关闭");
                    if (bleConnectListener != null) {
                        bleConnectListener.onLocationNotOpen();
                    }
                } else {
                    startCountDown();
                }
            } else {
                stopBleScan();
                isConnected = false;
                isScaning = true;
                if (bleConnectListener != null) {
                    bleConnectListener.onBleScanStart();
                }
                requestHandShake();
            }
        } else {
            // Disconnect is called even when no link is reported, before the same location check.
            UartManager.getInstance().disconnect();
            if (!LocationServiceUtil.isOpenLocService(ViHomeApplication.getContext())) {
                MyLogger.hlog().w("位置权限被关闭");
                if (bleConnectListener != null) {
                    bleConnectListener.onLocationNotOpen();
                }
            } else {
                startCountDown();
            }
        }
    }

    /**
     * 停止扫描和连接
     */
    public void stopScan() {
        // Clears the scan, the four pending requests, the CONNECT timeout, the countdown and the
        // connection listener. It does not disconnect an established link or change the flags.
        stopBleScan();

        if (bleHandShakeRequest != null) {
            bleHandShakeRequest.stopProcessResult();
            bleHandShakeRequest = null;
        }

        if (bleTimeSyncRequest != null) {
            bleTimeSyncRequest.stopProcessResult();
            bleTimeSyncRequest = null;
        }

        if (bleUserSyncRequest != null) {
            bleUserSyncRequest.stopProcessResult();
            bleUserSyncRequest = null;
        }

        if (bleQueryDeviceInfoRequest != null) {
            bleQueryDeviceInfoRequest.stopProcessResult();
            bleQueryDeviceInfoRequest = null;
        }

        // A null token removes every pending message, including CONNECT.
        connectHandler.removeCallbacksAndMessages(null);
        stopCountDown();
        UartManager.getInstance().setConnectionListener(null);
    }

    /**
     * 设置蓝牙连接监听
     */
    public void setBleConnectListener(IBleConnectListener bleConnectListener) {
        this.bleConnectListener = bleConnectListener;
    }


}
