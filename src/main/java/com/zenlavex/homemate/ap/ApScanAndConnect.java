/*
 * Moves the phone onto a device's Wi-Fi hotspot by repeating scan, match and connect until the
 * phone is on a network matching defaultSSid, the attempt is cancelled, or a timeout fires.
 * start() registers a scan-results receiver, arms the timeout and runs run() on a worker thread,
 * which requests a scan. Each scan broadcast reaches judgeNet(), which picks a matching SSID, asks
 * ApWifiHelper to join it and schedules WHAT_DELAY_RETRY to loop back into run(). Every step is a
 * message on one main-looper Handler, so onStartScan, onStartConnect, onScanEmpty and onTimeout
 * fire on the main thread. isConnected() is the exit: once connected it clears the queue, reports
 * onConnected and releases the receiver.
 */
package com.zenlavex.homemate.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlavex.homemate.common.lib.log.MyLogger;

/**
 * Subclasses supply the five progress callbacks; onConnected runs on whichever thread calls
 * isConnected(), which includes the thread that calls start().
 */
public abstract class ApScanAndConnect implements Runnable {
    private static final String TAG = "ApScanAndConnect";
    private Handler mHandler;
    private Context mContext;
    private static final int WHAT_START_SCAN = 0;
    private static final int WHAT_SCAN_EMPTY = 1;
    private static final int WHAT_START_CONNECT = 2;
    private static final int WHAT_CONNECTED = 3;
    private static final int WHAT_TIMEOUT = 4;
    private static final int WHAT_DELAY_RETRY = 5;
    private static final int WHAT_CHECK_NETINOF = 6;
    /**
     * Optional BSSID filter handed to scanWifiNameStartWith as given; it is empty when start()
     * receives no varargs.
     */
    private String[] bssid;
    /**
     * Time of the last scan result judgeNet() acted on; it starts at 0, so the first broadcast is
     * always evaluated.
     */
    private long preScanTime;
    /**
     * Scans and quit when timeout
     */
    private static final int TIMEOUT = 120 * 1000;
    /**
     * Inter Scan, unit:ms
     */
    private static final int SCAN_INTERVAL = 5 * 1000;
    /**
     * Minimum gap between scans requested by run(); a run() inside this window reschedules itself
     * for the remainder instead of scanning.
     */
    private static final int SCAN_INTERVAL_TIME = 20 * 1000;
    /**
     * Time of the last scan run() requested; it starts at 0, so the first run() always scans.
     */
    private long startAutoConnectTime;
    private boolean isNeedScan = true;

    /**
     * Once either flag is set, judgeNet() ignores further scan results; start() clears both for a
     * new attempt.
     */
    private volatile boolean isCanceled = false;
    private volatile boolean isTimeout = false;
    /**
     * 搜索的目标设备
     */
    private String defaultSSid = ApConstant.AP_OTHER_DEFAULT_SSID;

    private ApWifiHelper apWifiHelper;

    public static final String SSID_EMPTY = "empty";
    private WifiScanReceiver mWifiScanReceiver;
    /**
     * Counts user refusals reported to onApConnectedListener; start() resets it.
     */
    private int retryCount;

    public ApScanAndConnect(Context context, ApWifiHelper apWifiHelper) {
        this.mContext = context;
        this.apWifiHelper = apWifiHelper;
        // Steps posted from the worker thread run one at a time on the main thread, and
        // removeCallbacksAndMessages(null) stops the whole cycle at once.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_START_SCAN:
                        onStartScan();
                        break;
                    case WHAT_SCAN_EMPTY:
                        cancel();
                        onScanEmpty();
                        // No more Scans when scan result's empty
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case WHAT_START_CONNECT:
                        String ssid = (String) msg.obj;
                        onStartConnect(ssid);
                        break;
                    case WHAT_CONNECTED:
                        if (!isConnected()) {// Scan another target
                            scanAndConnect();
                        }
                        break;
                    case WHAT_TIMEOUT:
                        // Set before onTimeout() so that judgeNet(), checkNetChanged() and
                        // WHAT_DELAY_RETRY stop acting on later events.
                        isTimeout = true;
                        Log.d(TAG, "连接设备热点超时了");
                        onTimeout();
                        break;
                    case WHAT_DELAY_RETRY:
                        MyLogger.wulog().i("retry");
                        // isConnected() also reports onConnected if the join happened since the
                        // last step.
                        if (isConnected() || isTimeout) {
                            Log.d(TAG, "不在重试连接");
                        } else {
                            scanAndConnect();
                        }
                        break;
                    // checkNetChanged() reposts this every 3 s until the hotspot is joined or the
                    // timeout fires.
                    case WHAT_CHECK_NETINOF:
                        Log.i(TAG, "手机没有连接上指定热点，继续延时检测");
                        checkNetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * A reported join starts polling checkNetChanged(). A user refusal retries after 3 s up to
     * twice; the third refusal (retryCount 3) replaces the pending timeout with an immediate
     * WHAT_TIMEOUT.
     */
    private OnApConnectedListener onApConnectedListener = new OnApConnectedListener() {
        @Override
        public void apConnected() {
            Log.i(TAG, "apConnected");
            checkNetChanged();
        }

        @Override
        public void apUserCancle() {
            retryCount++;
            MyLogger.wulog().i("retryCount=" + retryCount);
            if (retryCount > 2) {//超过两次
                mHandler.removeMessages(WHAT_TIMEOUT);
                mHandler.sendEmptyMessage(WHAT_TIMEOUT);
            } else {
                // Registers the scan receiver again so that the retried scan's results reach
                // judgeNet().
                register();
                mHandler.removeMessages(WHAT_DELAY_RETRY);
                mHandler.sendEmptyMessageDelayed(WHAT_DELAY_RETRY, 3000);
            }
        }
    };

    /**
     * Start.
     */
    public void start(boolean isSdkGreater29, String defaultSSid, String... bssid) {
        Log.d(TAG, "start()");
        retryCount = 0;
        this.defaultSSid = defaultSSid;
        this.bssid = bssid;
        if (bssid != null && bssid.length > 0) {
            MyLogger.wulog().i("bssid=" + bssid[0]);
        }
        if (!isConnected()) {
            apWifiHelper.clearRequestFlag();
            register();
            Log.d(TAG, "未连接成功，主动去连接，期待连接成功");
            isCanceled = false;
            isTimeout = false;
            // Clears messages left by any earlier attempt before the new timeout is armed.
            mHandler.removeCallbacksAndMessages(null);
            boolean b = mContext.getApplicationInfo().targetSdkVersion >= 29 && Build.VERSION.SDK_INT >= 29;
            if (isSdkGreater29 && b) {
                mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, 0);
            } else {
                mHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, TIMEOUT);
                sendMyMessage(WHAT_START_SCAN, null, 0);
                scanAndConnect();
            }

        }
    }

    /**
     * 真正开启设备热点连接线程
     */
    private void scanAndConnect() {
        Log.i(TAG, "启动线程连接设备热点");
        final Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * After this no scan results arrive and no steps are pending; start() registers the receiver
     * again.
     */
    public void release() {
        MyLogger.wulog().i("release");
        unregisterReceiver();
        cancel();
    }


    @Override
    public void run() {
        Log.d(TAG, "scanAndConnect isCanceled=" + isCanceled+"isTimeout="+isTimeout);
        long nowTime = System.currentTimeMillis();
        long jj = nowTime - startAutoConnectTime;
        if (jj < SCAN_INTERVAL_TIME) {
            isNeedScan = false;
        } else {
            isNeedScan = true;
            startAutoConnectTime = System.currentTimeMillis();
        }
        if (isNeedScan && apWifiHelper != null) {
            apWifiHelper.startScan();
        } else {
            long dv = SCAN_INTERVAL_TIME - jj;
            MyLogger.wulog().i("延时time" + dv + "再去刷新wifi列表");
            mHandler.removeMessages(WHAT_DELAY_RETRY);
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY_RETRY, dv);
        }

    }

    //收到注册广播，刷新wifi列表
    private void judgeNet() {
        if (isCanceled || isTimeout || apWifiHelper == null) {
            return;
        }
        try {
            int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
            Log.i(TAG, "targetSdkVersion=" + targetSdkVersion);
            String ssid;
            long startScanTime = System.currentTimeMillis();
            long scanInterval = startScanTime - preScanTime;
            long delayTime;
            if (scanInterval >= SCAN_INTERVAL) {
                preScanTime = startScanTime;
                MyLogger.wulog().i("defaultSSid=" + defaultSSid + " bssid=" + bssid);
                ssid = apWifiHelper.scanWifiNameStartWith(defaultSSid, bssid);
                MyLogger.wulog().i("ssid=" + ssid);
                if (ssid.equals(SSID_EMPTY)) {
                    sendMyMessage(WHAT_SCAN_EMPTY, null, 0);
                    return;
                }
                if (!TextUtils.isEmpty(ssid)) {
                    // onStartConnect() is queued on the handler, so autoConnectAp() is already
                    // under way when the callback runs.
                    sendMyMessage(WHAT_START_CONNECT, ssid, 0);
                    apWifiHelper.autoConnectAp(ssid, null);
                }
                delayTime = SCAN_INTERVAL;
            } else {
                delayTime = SCAN_INTERVAL - scanInterval;
            }
            Log.i(TAG, "判断满足不停检测是否连接成功设备热点");
            // Replaces any pending retry so that only one continuation of the loop stays queued.
            mHandler.removeMessages(WHAT_DELAY_RETRY);
            mHandler.sendEmptyMessageDelayed(WHAT_DELAY_RETRY, delayTime);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

    }

    /**
     * Unregisters the previous receiver first, so repeated starts or retries never leave two
     * receivers feeding judgeNet().
     */
    private void register() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
        );
        if (mWifiScanReceiver != null) {
            unregisterReceiver();
        }
        mWifiScanReceiver = new WifiScanReceiver();
        mContext.registerReceiver(mWifiScanReceiver, filter);
    }

    public class WifiScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            MyLogger.commLog().i("intent.getAction()=" + intent.getAction());
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(
                    intent.getAction()
            )) {
                judgeNet();
            }
        }
    }

    /**
     * Not a pure query. When the helper reports the phone is on defaultSSid, it cancels every
     * queued step, calls onConnected() with the helper's SSID and DHCP IP, and releases the
     * receiver before returning true. An exception while reporting is logged, and the call still
     * returns true.
     */
    private boolean isConnected() {
        if (apWifiHelper != null && apWifiHelper.isAPConnected(defaultSSid)) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            try {// 获取当前连接的wifi热点名称和ip地址
                final WifiInfo wifiInfo = apWifiHelper.getWifiInfo();
                final String bssid = wifiInfo != null ? "wifi bssid=" +
                        wifiInfo.getBSSID() : "wifi bssid is null";
                Log.d(TAG, bssid);
                onConnected(apWifiHelper.getSSID(), apWifiHelper.getDhcpIp());
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            Log.d(TAG, "认为已经连接成功了");
            release();
            return true;
        }
        return false;
    }

    /**
     * Drops any queued message with the same what before queueing, so each kind of step has at
     * most one pending instance.
     */
    private void sendMyMessage(int whatStartConnect, Object obj, int delay) {
        mHandler.removeMessages(whatStartConnect);
        Message msg = mHandler.obtainMessage();
        msg.what = whatStartConnect;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Cancel.
     */
    public void cancel() {
        isCanceled = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public abstract void onStartScan();

    public abstract void onTimeout();

    public abstract void onScanEmpty();

    public abstract void onStartConnect(String ssid);

    public abstract void onConnected(String ssid, String ip);


    /**
     * Checks netinof.
     */
    public void checkNetChanged() {
        if (!isTimeout) {
            try {
                if (apWifiHelper.isAPConnected(defaultSSid)) {
                    sendMyMessage(WHAT_CONNECTED, null, 0);
                } else {
                    Log.i(TAG, "retry checkNetChanged");
                    sendMyMessage(WHAT_CHECK_NETINOF, null, 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "isTimeout is true");
        }
    }

    /**
     * Failures, such as unregistering a receiver that is not registered, are only logged, so
     * release() can be called more than once.
     */
    private void unregisterReceiver() {
        try {
            mContext.unregisterReceiver(mWifiScanReceiver);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


}
