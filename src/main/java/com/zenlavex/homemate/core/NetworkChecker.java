/*
 * Decides whether the wide-area network is reachable and notifies registered listeners. startCheck
 * posts a delayed timeout message and runs PingRetryTask on a pool thread. That task tries a TCP
 * connect to a public host and reports back through the main-looper handler. A success reports
 * online; a failure or a timeout runs ServerStatusTask, and the MinaSocket connection state then
 * decides the result. The queued MSG_CHECK message doubles as the in-progress flag, and every
 * listener call runs on the main thread inside handleMessage.
 */
package com.zenlavex.homemate.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.NetworkStatusCache;
import com.zenlavex.homemate.util.TimeConsumingHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查网络类
 */
public class NetworkChecker implements Handler.Callback {

    private static final int MSG_CHECK = 1;
    /**
     * Has the same value as MSG_CHECK, so the delayed timeout and a ping result are the same kind
     * of message, and removing one removes both.
     */
    private static final int MSG_CHECK_REPEAT = MSG_CHECK;
    private static final int PING_TIMEOUT_MS = 20000;
    private static final String PING_HOST = "www.baidu.com";
    private static final int MSG_NETWORK_CHANGED = 2;

    /**
     * PingRetryTask increments it on a pool thread and startCheck resets it, so it is volatile.
     */
    volatile int pingCount = 0;
    private List<NetworkStateListener> stateListeners = new ArrayList<>();
    private List<NetworkCallback> callbacks = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper(), this);

    private NetworkChecker() {
    }

    /**
     * Blocks on a DNS lookup and then for up to PING_TIMEOUT_MS on the connect to port 80. Any
     * exception yields false, so this must run off the main thread.
     */
    final boolean checkNetworkBySocket() {
        TimeConsumingHelper.startTime("checkNetworkBySocket()");
        boolean isNetworkEnable = false;

        try {
            Socket socket = new Socket();
            InetAddress netAddress = InetAddress.getByName(PING_HOST);
            SocketAddress remoteAddress = new InetSocketAddress(netAddress, 80);
            socket.connect(remoteAddress, PING_TIMEOUT_MS);
            isNetworkEnable = true;
            socket.close();
        } catch (IOException e) {
            MyLogger.kLog().e(e);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }

        MyLogger.kLog().d("isNetworkEnable:" + isNetworkEnable + ", cost " + TimeConsumingHelper.getConsumingTime("checkNetworkBySocket()") + " ms.mPingCount:" + pingCount);
        return isNetworkEnable;
    }

    final void submitPingTask() {
        ZenlavexThreadPool.getInstance().submitSocketTask(new PingRetryTask(this));
    }

    /**
     * After 20000 ms with no result, the handler receives MSG_CHECK with a nonzero arg1, which
     * takes the same path as a failed ping.
     */
    private void scheduleTimeout() {
        Message msg = handler.obtainMessage(MSG_CHECK_REPEAT);
        msg.arg1 = 10319;
        handler.sendMessageDelayed(msg, PING_TIMEOUT_MS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK:
                // When a ping result arrives first, this drops the still-queued timeout, so the
                // check is resolved only once.
                handler.removeMessages(MSG_CHECK_REPEAT);
                // A nonzero arg1 means the ping failed or timed out. The server connection is then
                // checked on a pool thread, and its answer returns as MSG_NETWORK_CHANGED.
                if (msg.arg1 != 0) {
                    ZenlavexThreadPool.getInstance().submitTask(new ServerStatusTask(this));
                } else {
                    notifyNetworkState(true);
                }
                break;
            case MSG_NETWORK_CHANGED:
                notifyNetworkState(msg.arg1 == 0);
                break;
        }
        return false;
    }

    private static NetworkChecker sInstance;

    public static NetworkChecker getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkChecker();
        }
        return sInstance;
    }

    /**
     * 是否在网络请求中。通过检查handler内是否有网络请求的消息，如果存在就判断为正在网络请求，反之不是。
     *
     * @return 是否在网络请求中
     */
    public boolean hasPendingCheck() {
        return handler != null && handler.hasMessages(MSG_CHECK);
    }

    /**
     * Posts an immediate success result, which cancels any pending timeout and reports online to
     * every listener.
     */
    public void requestCheck() {
        Message msg = handler.obtainMessage(MSG_CHECK);
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    /**
     * Start check network.
     */
    public void startCheck() {
        // A queued MSG_CHECK means a check is already running, so a second call made while the
        // timeout is pending does nothing.
        if (hasPendingCheck()) {
            MyLogger.kLog().w("Checking network...");
            return;
        }
        pingCount = 0;
        scheduleTimeout();
        submitPingTask();
    }

    public void removeStateListener(NetworkStateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    public void removeCallback(NetworkCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    private void notifyNetworkState(boolean isOnline) {

        for (NetworkCallback callback : callbacks) {
            if (callback != null) {
                callback.onNetworkChanged(isOnline);
            }
        }

        //当前无外网且上一次网络状态也为无外网时，不通知状态监听器
        if (!isOnline && !NetworkStatusCache.isNetworkOnline()) {
            MyLogger.kLog().w("上一次网络状态：无外网，当前页无外网，不回调网络状态。");
            return;
        }

        for (NetworkStateListener listener : stateListeners) {
            if (listener != null) {
                listener.onNetworkStateChanged(isOnline);
            }
        }
    }

    /**
     * 添加网络状态发生变化时，回调的监听器
     *
     * @param listener 监听器
     */
    public void addStateListener(NetworkStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * 添加网络检测本地广域网（外网）时，如果检测到网络状态发生变化，本地广域网（外网）是否畅通，true：是，false：否
     *
     * @param callback 检测结果回调接口
     */
    public void addCallback(NetworkCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }


    /**
     * 检测结果回调接口
     */
    public interface NetworkCallback {
        /**
         * 检测结果回调
         *
         * @param isOnline 是否连接到外网。false:没有，true:有
         */
        void onNetworkChanged(boolean isOnline);
    }

    public interface NetworkStateListener {
        /**
         * 检测结果回调
         *
         * @param isOnline 是否连接到外网。false:没有，true:有
         */
        void onNetworkStateChanged(boolean isOnline);
    }
}
