/*
 * Pairs a Bluetooth door lock with the user's account: startScanAdd checks network, server
 * heartbeat, Bluetooth support, Bluetooth state and permissions, then starts a countdown that
 * begins scanning once the adapter is on. The first scanned device whose name contains "DOORLOCK"
 * is connected through UartManager, with a 10 s connect timeout kept by the handler. When the link
 * is ready, a handshake runs, and its result picks the next step: a binding query that ends in
 * failure, deleting a stale lock record, or the full bind chain. That chain runs device info, join
 * status, unbind, server bind, key request, secret key update, then firmware upload and time sync
 * before onBindSuccess. Fields filled by earlier steps (zigbeeMac, modelId, isPreset, nwkStatus)
 * are read by later ones, and every outcome reaches the single OnBleAddListener.
 */
package com.zenlavex.homemate.model.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.BleTimeSyncRequest;
import com.zenlavex.homemate.ble.HandShakeRequest;
import com.zenlavex.homemate.ble.BleKeyRequest;
import com.zenlavex.homemate.ble.QueryDeviceInfoRequest;
import com.zenlavex.homemate.ble.utils.BluetoothHelper;
import com.zenlavex.homemate.ble.JoinStatusRequest;
import com.zenlavex.homemate.ble.core.GatewayPasswords;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.DeleteDevice;
import com.zenlavex.homemate.model.DeviceBind;
import com.zenlavex.homemate.model.DeviceUnbind;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.firmwareupgrade.FirmwareVersionInfo;
import com.zenlavex.homemate.model.firmwareupgrade.UploadFirmwareVersion;
import com.zenlavex.homemate.model.location.LocationServiceUtil;
import com.zenlavex.homemate.model.lock.ble.BleLockQueryBindingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockUpdateSecretKeyRequest;
import com.zenlavex.homemate.sharedPreferences.BleCache;
import com.zenlavex.homemate.uart.BleScanner;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.CountDownTimerUtil;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.NetworkUtil;
import com.zenlavex.homemate.util.PermissionUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName BleAddT1X
 * @Description 搜索蓝牙进行相关的绑定操作
 */
public class BleAddT1X {

    /**
     * Message code for the connect timeout posted 10 s after connect starts; onDeviceReady removes
     * it, and if it fires the handler disconnects and reports onBleConnectFail.
     */
    private final static int CONNECT = 1;
    /**
     * With 10000 ms total and a 500 ms interval the timer ticks about 20 times, and each tick
     * tries to start a scan if the adapter is on.
     */
    private final static int COUNT_DOWN_TIMEOUT = 10000;//计时总时长10秒,每隔500毫秒执行onTick
    private final static int COUNT_DOWN_INTERVAL = 500;
    private Context context;
    DeviceUnbind deviceUnbind;
    /**
     * Holds the mac given to the latest unbind call, because the unbind callback is created once
     * and would otherwise keep the parameter of its first call.
     */
    private String unbindZigbeeMac;
    BleLockUpdateSecretKeyRequest bleLockUpdateSecretKeyRequest;
    BleLockQueryBindingRequest bleLockQueryBindingRequest;
    /**
     * Filled from a successful device info reply; zigbeeMac is the id for unbind and bind, and the
     * uid fallback for the key update.
     */
    private String zigbeeMac, modelId;
    /**
     * Both come from the join status reply and are sent to the server in the bind extra JSON.
     */
    private int isPreset, nwkStatus;
    DeviceBind deviceBind;
    QueryDeviceInfoRequest bleQueryDeviceInfoRequest;
    private BleScanner bleScanner;
    private BluetoothHelper bluetoothUtils;
    HandShakeRequest bleHandShakeRequest;
    DeleteDevice deleteDevice;
    /**
     * Tells the shared delete callback whether its result should continue the bind flow; set just
     * before each delete.
     */
    private boolean deleteHandleResult;
    JoinStatusRequest bleQueryJoinStatusRequest;
    /**
     * Non-null only while a countdown is running, so it also serves as the "already counting"
     * guard.
     */
    private CountDownTimerUtil countDownTimer;
    private OnBleAddListener onBleAddListener;
    UploadFirmwareVersion uploadFirmwareVersion;
    BleTimeSyncRequest bleTimeSyncRequest;
    BleKeyRequest bleKeyRequest;

    public BleAddT1X(Context context) {
        this.context = context;
    }

    public void setOnBleAddListener(OnBleAddListener onBleAddListener) {
        this.onBleAddListener = onBleAddListener;
    }

    /**
     * 开启服务，搜索蓝牙，执行相应操作
     */
    public void startScanAdd() {
        // Preconditions are checked in this order, and the first one that fails notifies the
        // listener and returns without scanning.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (onBleAddListener != null) {
                onBleAddListener.onNetNotOpen();
            }
            return;
        }
        if (!Reconnect.getInstance().canTestServerHeartbeat()) {
            if (onBleAddListener != null) {
                onBleAddListener.onNetDisconnect();
            }
            return;
        }

        // Created lazily and reused for later calls.
        initBlueToothUtil();
        // 判断蓝牙硬件设备是否可用
        if (!bluetoothUtils.isBleAvailable()) {
            //在这个界面提示不支持掉
            if (onBleAddListener != null) {
                onBleAddListener.onBleNotSupport();
            }
            return;
        }

        // 判断蓝牙是否开启
        if (!bluetoothUtils.isBluetoothEnabled()) {
            if (onBleAddListener != null) {
                onBleAddListener.onBleNotOpen();
            }
            return;
        }

        // 判断蓝牙权限是否开启
        boolean isOpenBlePermission = PermissionUtil.hasPermissions(context, LocationServiceUtil.getLocationPermissionList(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN));
        if (!isOpenBlePermission) {
            if (onBleAddListener != null) {
                onBleAddListener.onBlePermissionDenied();
            }
            return;
        }

        //定位信息未开启
        if (!LocationServiceUtil.isOpenLocService(ViHomeApplication.getContext())) {
            MyLogger.hlog().w("位置权限被关闭");
            if (onBleAddListener != null) {
                onBleAddListener.onLocationNotOpen();
            }
        }

        //断开已连接蓝牙
        UartManager.getInstance().disconnect();

        // Scanning does not start here; it starts on a countdown tick once the adapter reports
        // STATE_ON.
        startCountDown();
    }

    private void initBlueToothUtil() {
        if (bluetoothUtils == null) {
            bluetoothUtils = new BluetoothHelper();
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Clearing the scanner reference makes the next scanBleDevices fetch the singleton again
        // and register this class's listener again.
        stopCountDown();
        if (bleScanner != null) {
            bleScanner.stopScan();
            bleScanner = null;
        }
    }

    /**
     * 开启倒计时，蓝牙开启后开始扫描，计时结束仍未开始扫描则回调onBleStateError
     */
    private void startCountDown() {
        // A second call during a running countdown is ignored, so only one timer drives scanning
        // at a time.
        if (countDownTimer != null) {
            MyLogger.hlog().i("startCountDown已经开始计时了");
            return;
        }

        initBlueToothUtil();
        // Checked again because startCountDown is also called from scanBleDevices when starting
        // the scan throws.
        if (!bluetoothUtils.isBluetoothEnabled()) {
            if (onBleAddListener != null) {
                onBleAddListener.onBleNotOpen();
            }
            return;
        }
        countDownTimer = new CountDownTimerUtil(COUNT_DOWN_TIMEOUT, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                BluetoothAdapter bluetoothAdapter = bluetoothUtils.getBluetoothAdapter();
                MyLogger.hlog().e("CountDownTimer::onTick:" + millisUntilFinished);
                // A tick only scans while the adapter is fully on; a successful startScan cancels
                // this timer, so later ticks do not rescan.
                if (bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    scanBleDevices();
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the timer was never cancelled, meaning no scan could be started
                // within the 10 s.
                if (onBleAddListener != null) {
                    onBleAddListener.onBleStateError();
                }
            }
        };
        countDownTimer.start();
    }

    private void scanBleDevices() {
        // The listener is registered only when the scanner is first fetched, not on each tick.
        if (bleScanner == null) {
            bleScanner = BleScanner.getInstance();
            /*
             * 添加搜索资源监听
             */
            bleScanner.setListener(new BleScanner.ScanListener() {
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    MyLogger.hlog().i("onBatchScanResults:" + results);
                    //找到具体的蓝牙进行连接
                    BluetoothDevice bluetoothDevice;
                    // Results are walked in order and the first with a non-empty name containing
                    // "DOORLOCK" wins; for names "Phone" then "DOORLOCK_01", the second is
                    // connected and the loop breaks.
                    if (results != null && results.size() > 0) {
                        for (ScanResult scanResult : results) {
                            bluetoothDevice = scanResult.getDevice();
                            String deviceName = bluetoothDevice.getName();
                            MyLogger.hlog().i("deviceName:" + deviceName + "," + bluetoothDevice.getAddress());
                            if (!StringUtil.isEmpty(deviceName) && deviceName.contains("DOORLOCK")) {
                                // Scanning stops before connecting, and the connection listener is
                                // set so that onDeviceReady continues the flow.
                                bleScanner.stopScan();
                                UartManager.getInstance().setConnectionListener(onConnectStateChangeListener);
                                UartManager.getInstance().connect(bluetoothDevice);
                                // Arms the connect timeout; if the device is not ready within
                                // 10000 ms, the handler treats the attempt as failed.
                                handler.sendEmptyMessageDelayed(CONNECT, 10000);
                                break;
                            }
                        }
                    }

                }

                @Override
                public void onScanFailed(int errorCode) {

                }

                @Override
                public void onScanStop() {

                }

                @Override
                public void onScanTimeOut() {
                    // A scan timeout counts as a connect failure only when no UART link was made,
                    // so a timeout after a successful connect is ignored.
                    if (!UartManager.getInstance().isConnected()) {
                        if (onBleAddListener != null) {
                            onBleAddListener.onBleConnectFail();
                        }
                    }


                }
            });
        }

        // Stops any running scan first so startScan always begins a new one.
        bleScanner.stopScan();
        MyLogger.hlog().i("=====开始扫描======");

        // If startScan throws, stopCountDown is skipped, so startCountDown returns at its guard
        // and the running countdown retries on its next tick.
        try {
            bleScanner.startScan();//开始搜索蓝牙
            stopCountDown();
            // Clears the cached gateway password once a scan has started, so handleResult reads
            // the password state for this session.
            GatewayPasswords.clearCachedPassword();
        } catch (Exception e) {
            startCountDown();
            MyLogger.hlog().e(e);
        }
    }

    /**
     * 连接蓝牙监听状态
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

        /**
         * Called when user is about to start disconnecting from the device.
         */
        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {

        }

        /**
         * 当设备断开连接的时候
         */
        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {

        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
            // The device has all the required services.
            MyLogger.hlog().d();
            // Removing the timeout and detaching the listener before the handshake keeps a late
            // timeout or later state changes from failing or restarting this attempt.
            handler.removeMessages(CONNECT);
            UartManager.getInstance().setConnectionListener(null);
            request();
        }

        @Override
        public void onDeviceNotSupported(BluetoothDevice device) {
            MyLogger.hlog().w("该设备不支持蓝牙连接");
        }
    };
    /**
     * Runs on the main looper and only handles the CONNECT timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECT) {
                // On timeout the half-open link is dropped and the listener detached before the
                // failure is reported.
                UartManager.getInstance().disconnect();
                UartManager.getInstance().setConnectionListener(null);
                if (onBleAddListener != null) {
                    onBleAddListener.onBleConnectFail();
                }
            }

        }
    };

    /**
     * Every bind attempt starts with the handshake; its result decides the path through
     * handleResult.
     */
    private void request() {
        requestHandShake();
    }


    /**
     * 检查是否需要删除设备
     */
    private void requestDeleteDevice(String blueExtAddr, boolean handleResult) {
        // With no local lock record for blueExtAddr, no server delete happens: when handleResult
        // is true the flow goes straight to device info, otherwise it simply returns.
        MyLogger.hlog().i("=====开始删除设备======blueExtAddr:" + blueExtAddr);
        Device device = DeviceDao.getInstance().getBleLockByBlueExtAddr(blueExtAddr);//使用这个blueExtAddr,保险
        if (device == null) {
            if (handleResult) {
                requestDeviceInfo();
            }
            return;
        }

        if (deleteDevice == null) {
            deleteDevice = new DeleteDevice(context) {
                @Override
                public void onDeleteDeviceResult(String deviceId, long serial, int result) {
                    super.onDeleteDeviceResult(deviceId, serial, result);
                    if (deleteHandleResult) {
                        // Result 0 or 26 lets the flow continue to device info; any other result
                        // ends it as a SERVER failure with that code, and when deleteHandleResult
                        // is false the result is ignored.
                        if (result == 0 || result == 26) {
                            requestDeviceInfo();
                        } else {
                            onBindFail(FailType.SERVER, result);
                        }
                    }
                }
            };
        }
        deleteDevice.stopProcessResult();
        // Set before delete so the shared callback reads the flag for this call rather than an
        // earlier one.
        deleteHandleResult = handleResult;
        deleteDevice.delete(device.getUid(), device.getUserName(), device.getDeviceId(), device.getExtAddr(), device.getBlueExtAddr(), device.getDeviceType());
    }

    /**
     * 请求设备信息
     */
    private void requestDeviceInfo() {
        // On result 0 the reply is cached in BleCache under the current blueExtAddr
        // (updateBleVersion reads it later) and join status is queried; any other result reports a
        // connect failure.
        MyLogger.hlog().i("=====查询设备信息======");
        //获取到设备信息后才发起绑定请求
        if (bleQueryDeviceInfoRequest == null) {
            bleQueryDeviceInfoRequest = new QueryDeviceInfoRequest();
            //只要查询的返回，不管是不是有效mac，都继续走流程
            bleQueryDeviceInfoRequest.setListener(new QueryDeviceInfoRequest.QueryDeviceInfoListener() {
                @Override
                public void onQueryResult(int resultCode, BleQueryDeviceInfoResponse bleQueryDeviceInfoResponse) {
                    if (resultCode == 0) {
                        //保存设备信息
                        BleCache.saveBleQueryDeviceInfo(UartManager.getInstance().getBlueExtAddr(), bleQueryDeviceInfoResponse);
                        // With a null reply the cache write still happens, but zigbeeMac and
                        // modelId keep their previous values.
                        if (bleQueryDeviceInfoResponse != null) {
                            zigbeeMac = bleQueryDeviceInfoResponse.getZigbeeMAC();
                            modelId = bleQueryDeviceInfoResponse.getModelID();
                        }
                        requestJoinStatus();
                    } else if (onBleAddListener != null) {
                        onBleAddListener.onBleConnectFail();
                    }
                }
            });
        }
        bleQueryDeviceInfoRequest.queryDeviceInfo(); //向固件发送查询设备信息
    }

    /**
     * 发起解绑门锁的操作
     *
     * @param zigbeeMac
     */
    private void requestBleDeviceUnBind(final String zigbeeMac) {
        // The unbind callback ignores the result code: whatever it is, it removes hub entries for
        // both the zigbee mac and blueExtAddr, drops door user bindings for that extAddr, clears
        // the password and goes on to bind.
        MyLogger.hlog().i("=====开始取消绑定======zigbeeMac:" + zigbeeMac);
        if (deviceUnbind == null) {
            deviceUnbind = new DeviceUnbind() {

                @Override
                public void onUnbindResult(String uid, long serial, int result) {
                    super.onUnbindResult(uid, serial, result);
                    String familyId = FamilyManager.getCurrentFamilyId();
                    //要将门锁和关联的主机都删除
                    GatewayTool.deleteWifiDeviceOrHub(BleAddT1X.this.context, familyId, unbindZigbeeMac);
                    //如果有关联的主机一并删除
                    GatewayTool.deleteWifiDeviceOrHub(BleAddT1X.this.context, familyId, UartManager.getInstance().getBlueExtAddr());
                    DoorUserBindDao.getInstance().deleteDataByColumn("extAddr", unbindZigbeeMac);
                    //清空网关密码
                    GatewayPasswords.clearCachedPassword();
                    //解绑结束
                    MyLogger.hlog().i("解绑结果:" + result);
                    //绑定
                    requestDeviceBind(UartManager.getInstance().getBlueExtAddr());
                }
            };
        }
        unbindZigbeeMac = zigbeeMac;
        deviceUnbind.unBind(context, zigbeeMac);
    }

    /**
     * 绑定设备
     */
    private void requestDeviceBind(final String blueExtAddr) {
        // Any earlier bind is stopped and replaced, so only the latest bind callback can continue
        // the flow.
        MyLogger.hlog().i("=====开始绑定======mac:" + blueExtAddr);
        if (deviceBind != null) {
            deviceBind.stopBind();
            deviceBind = null;
        }
        deviceBind = new DeviceBind() {
            @Override
            public void onBindResult(String uid, long serial, int result, UserGatewayBind userGatewayBind) {
                if (result == 0) {
                    requestKey();
                } else {
                    onBindFail(FailType.SERVER, result);
                }

            }
        };
        // The extra JSON carries blueExtAddr, modelId, nwkStatus and isPreset; if a put fails the
        // error is only printed and the bind is sent with the keys already added.
        final JSONObject extraJsonObj = new JSONObject();
        try {
            extraJsonObj.put("blueExtAddr", blueExtAddr);
            extraJsonObj.put("modelId", modelId);
            extraJsonObj.put("nwkStatus", nwkStatus);
            extraJsonObj.put("isPreset", isPreset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lock is bound under zigbeeMac from the device info step; result 0 moves on to the
        // key request, and anything else is a SERVER failure.
        deviceBind.bindBleDevice(context, zigbeeMac, extraJsonObj);
    }

    /**
     * 向门锁请求秘钥
     */
    private void requestKey() {
        // Asks the lock for its key over BLE; result 0 passes the key to updateSecretKey, and
        // anything else is a BLE failure with the lock's result code.
        if (bleKeyRequest == null) {
            bleKeyRequest = new BleKeyRequest();
            bleKeyRequest.setListener(new BleKeyRequest.BleKeyListener() {
                @Override
                public void onRequestKeyResult(int resultCode, String key) {
                    if (resultCode == 0) {
                        updateSecretKey(key);//获取到key
                    } else {
                        onBindFail(FailType.BLE, resultCode);
                    }
                }
            });
        }
        bleKeyRequest.requestKey();
    }

    /**
     * 蓝牙握手请求
     */
    private void requestHandShake() {
        // The handshake listener is created once and routes every result to handleResult.
        MyLogger.hlog().i("=====开始握手======");
        if (bleHandShakeRequest == null) {
            bleHandShakeRequest = new HandShakeRequest();
            bleHandShakeRequest.setListener(new HandShakeRequest.HandShakeListener() {
                @Override
                public void onHandShake(int result) {
                    handleResult(result);
                }
            });
        }
        bleHandShakeRequest.requestHandShake();
    }

    /**
     * 门锁zigbee状态，是否有绑定关系
     */
    private void requestJoinStatus() {
        // Reports the lock's zigbee network state, which decides whether the flow goes on to
        // unbind and bind.
        MyLogger.hlog().i("=====查询门锁zigbee是否有主机======");
        if (bleQueryJoinStatusRequest == null) {
            bleQueryJoinStatusRequest = new JoinStatusRequest();
            bleQueryJoinStatusRequest.setListener(new JoinStatusRequest.JoinStatusListener() {
                @Override
                public void onSetSsidReport(int result, String ssid, int status, int port) {

                }

                @Override
                public void onQueryJoinStatus(int resultCode, int status, int isPreset) {
                    // Result processing stops on the first reply, and nwkStatus is stored whatever
                    // the result code.
                    bleQueryJoinStatusRequest.stopProcessResult();
                    nwkStatus = status;
                    // Both 0 and 322 continue to unbind; isPreset is stored only in that case, and
                    // any other code disconnects and reports a connect failure.
                    if (resultCode == 0 || resultCode == 322) {
                        BleAddT1X.this.isPreset = isPreset;
                        //解绑门锁
                        requestBleDeviceUnBind(zigbeeMac);
                    } else {
                        //失败，断开蓝牙
                        UartManager.getInstance().disconnect();
                        if (onBleAddListener != null) {
                            onBleAddListener.onBleConnectFail();
                        }
                    }
                }
            });
        }
        bleQueryJoinStatusRequest.queryJoinStatus();
    }

    //处理握手结果
    private void handleResult(int result) {
        // Handshake 0 uses device info when no gateway password is cached and the binding query
        // otherwise; 3 always queries binding; 2 with a password deletes the gateway and lock and
        // then reads device info, and 2 without one queries binding.
        String blueExtAddr = UartManager.getInstance().getBlueExtAddr();
        String presentPassword = GatewayPasswords.getCurrentGatewayPassword();
        switch (result) {
            case 0:
                if (StringUtil.isEmpty(presentPassword)) {
                    requestDeviceInfo();
                } else {
                    //先请求绑定接口，然后才走后续的流程
                    requestQueryBind(blueExtAddr);
                }
                break;
            case 3:
                requestQueryBind(blueExtAddr);
                break;
            case 2:
                //已有网关密码时，先删除网关和该门锁，再重新查询设备信息
                if (!StringUtil.isEmpty(presentPassword)) {
                    //先删除网关
                    GatewayDao.getInstance().delGateway(context, blueExtAddr);
                    GatewayPasswords.clearCachedPassword();
                    requestDeleteDevice(blueExtAddr, true);//删除该门锁
                } else {
                    requestQueryBind(blueExtAddr);
                }
                break;
            // Any other handshake result ends the attempt as a connect failure.
            default:
                if (onBleAddListener != null) {
                    onBleAddListener.onBleConnectFail();
                }
                break;
        }
    }

    /**
     * 查询绑定的网关
     */
    private void requestQueryBind(String blueExtAddr) {
        // Every reply ends as a BLE failure, whatever its resultCode: 208 with the masterId when a
        // masterId is present, else 207 with an empty one; this path never reaches onBindSuccess.
        MyLogger.hlog().i("=====查询绑定关系======");
        if (bleLockQueryBindingRequest == null) {
            bleLockQueryBindingRequest = new BleLockQueryBindingRequest();
            bleLockQueryBindingRequest.setOnBleLockQueryBindingListener(new BleLockQueryBindingRequest.OnBleLockQueryBindingListener() {
                @Override
                public void onQueryBinding(int resultCode, String masterId, String hostMasterZigbeeMac) {
                    // 如果绑定门锁的主机存在
                    int errorCode = !TextUtils.isEmpty(masterId) ? 208 : 207;
                    onBindFail(FailType.BLE, errorCode, masterId);
                }
            });
        }
        bleLockQueryBindingRequest.request(blueExtAddr);
    }

    /**
     * 更新秘钥的请求
     *
     * @param secretKey
     */
    private void updateSecretKey(String secretKey) {
        // A fresh request object is made on each call after the previous one stops processing
        // results.
        if (bleLockUpdateSecretKeyRequest != null) {
            bleLockUpdateSecretKeyRequest.stopProcessResult();
            bleLockUpdateSecretKeyRequest = null;
        }
        bleLockUpdateSecretKeyRequest = new BleLockUpdateSecretKeyRequest();//加密的秘钥重新更新
        final String blueExtAddr = UartManager.getInstance().getBlueExtAddr();
        // The lock record is read once here and captured by the callback, so time sync and
        // onBindSuccess get this Device, which is null if no record exists.
        Device bleLock = DeviceDao.getInstance().getBleLockByBlueExtAddr(blueExtAddr);//使用这个blueExtAddr,保险

        bleLockUpdateSecretKeyRequest.setOnBleLockUpdateSecretKeyListener(new BleLockUpdateSecretKeyRequest.OnBleLockUpdateSecretKeyListener() {

            @Override
            public void onUpdateSecretKey(int resultCode) {
                MyLogger.hlog().e("the result is:" + resultCode);
                // On success the firmware versions are uploaded and then time sync starts; upload
                // does not wait for its own result.
                if (resultCode == 0) {
                    //更新key成功后，才去同步时间
                    updateBleVersion();
                    MyLogger.commLog().d("onBindResult- device: " + bleLock);
                    requestTimeSync(bleLock);
                } else {
                    //更新失败，删除该门锁设备
                    String blueExtAddr = UartManager.getInstance().getBlueExtAddr();
                    // On failure the local lock record is deleted with handleResult false, so the
                    // delete does not continue the flow, and a SERVER failure is reported.
                    requestDeleteDevice(blueExtAddr, false);
                    onBindFail(FailType.SERVER, resultCode);
                }
            }
        });
        // The request uid defaults to zigbeeMac and is replaced by the stored lock's uid when a
        // record exists.
        String uid = zigbeeMac;
        if (bleLock != null) {
            uid = bleLock.getUid();
        }
        bleLockUpdateSecretKeyRequest.request(uid, blueExtAddr, secretKey);

    }

    /**
     * 同步门锁时间
     */
    private void requestTimeSync(final Device device) {
        // The earlier request is stopped so its late result cannot report a second success.
        if (bleTimeSyncRequest != null) {
            bleTimeSyncRequest.stopProcessResult();
            bleTimeSyncRequest = null;
        }
        bleTimeSyncRequest = new BleTimeSyncRequest();
        bleTimeSyncRequest.setListener(new BleTimeSyncRequest.TimeSyncListener() {

            @Override
            public void onTimeSync(int resultCode) {
                // The time sync result code is only logged; any reply posts the "device" view
                // event and reports onBindSuccess.
                MyLogger.hlog().d("time sync result:" + resultCode + ",device:" + device);
                ViewEvent.postViewEvent("device");
                if (onBleAddListener != null) {
                    onBleAddListener.onBindSuccess(device);
                }
            }
        });
        bleTimeSyncRequest.sendRequest();
    }

    private void updateBleVersion() {
        // The upload object is created once and reused, with result processing stopped before each
        // new query.
        if (uploadFirmwareVersion == null) {
            uploadFirmwareVersion = new UploadFirmwareVersion();
        }
        uploadFirmwareVersion.stopProcessResult();
        //获取固件版本信息
        List<FirmwareVersionInfo> firmWareVersionInfoList = new ArrayList<FirmwareVersionInfo>();
        final String blueExtAddr = UartManager.getInstance().getBlueExtAddr();
        // Reads the device info cached in requestDeviceInfo; if nothing is cached for this
        // blueExtAddr, no versions are uploaded.
        BleQueryDeviceInfoResponse bleQueryDeviceInfoResponse = BleCache.getBleQueryDeviceInfo(blueExtAddr);
        if (bleQueryDeviceInfoResponse != null) {
            // Four entries are sent, each pairing a type string with one field of the cached reply
            // as written here.
            firmWareVersionInfoList.add(getVerInfo("hardwareVersion", bleQueryDeviceInfoResponse.getZigbeeVersion()));//硬件版本
            firmWareVersionInfoList.add(getVerInfo("softwareVersion", bleQueryDeviceInfoResponse.getBleVersion()));//软件版本
            firmWareVersionInfoList.add(getVerInfo("coordinatorVersion", bleQueryDeviceInfoResponse.getHardwareVersion()));//协调器版本
            firmWareVersionInfoList.add(getVerInfo("systemVersion", bleQueryDeviceInfoResponse.getMcuVerion()));//系统版本
            uploadFirmwareVersion.setOnQueryFirwareVersion(new UploadFirmwareVersion.OnUploadFirwareVersionListener() {
                @Override
                public void onQueryFirwareVersion(BaseEvent event) {
                    MyLogger.hlog().v("updateBleVersion:" + event);
                }
            });
            uploadFirmwareVersion.query(blueExtAddr, firmWareVersionInfoList);
        }
    }

    /**
     * 获取版本信息对象
     *
     * @param type    升级类型
     * @param version 版本号
     */
    private FirmwareVersionInfo getVerInfo(String type, String version) {
        // Wraps one type/version pair for the upload list; the version may be null if the cached
        // reply lacked it.
        FirmwareVersionInfo versionInfo = new FirmwareVersionInfo();
        versionInfo.setType(type);
        versionInfo.setVersion(version);
        return versionInfo;
    }

    private void stopCountDown() {
        // Nulling the timer reopens the startCountDown guard so a later countdown can start.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 如果绑定设备失败，通知监听者
     */
    private void onBindFail(FailType failType, int resultCode) {
        // Failures without a host use an empty masterId, which the listener docs describe as the
        // non-host case.
        onBindFail(failType, resultCode, "");
    }


    /**
     * 如果绑定设备失败，通知监听者
     */
    private void onBindFail(FailType failType, int errorCode, String masterId) {
        // Without a listener, failures are dropped silently.
        if (onBleAddListener != null) {
            onBleAddListener.onBindFail(failType, errorCode, masterId);
        }
    }


    /**
     * The setup callbacks called above, such as onBleNotOpen and onBleStateError, are inherited
     * from BleConnectCheckListener; this interface adds the bind outcome, connect failure and
     * network callbacks.
     */
    public interface OnBleAddListener extends BleConnectCheckListener {

        /**
         * 配网成功
         */
        void onBindSuccess(Device device);

        /**
         * 配网失败
         *
         * @param failType  失败类型 {@link FailType}
         * @param errorCode 失败码
         * @param masterId  绑定门锁的主机，如果不是绑定设备失败的，为空
         */
        void onBindFail(FailType failType, int errorCode, String masterId);

        /**
         * 蓝牙链接失败
         *
         */
        void onBleConnectFail();

        /**
         * 网络未连接
         */
        void onNetNotOpen();

        /**
         * 当前的云端连接已断开
         */
        void onNetDisconnect();
    }
}
