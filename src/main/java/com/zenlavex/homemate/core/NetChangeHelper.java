/*
 * Tracks connectivity changes through one shared instance. Construction creates a main-looper
 * handler and registers a receiver for the connectivity broadcast, snapshotting the current net
 * state and Wi-Fi SSID into static fields. scheduleNetChange keeps at most one pending message on
 * that handler. dispatchNetChange calls onNetChanged on every registered listener.
 */
package com.zenlavex.homemate.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.BroadcastUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.WifiUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 网络变化监听帮助类。
 */
public class NetChangeHelper {

    private static final int LONG_DELAY_MS = 3800;
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Volatile so the unlocked null check in getInstance sees a fully published instance; creation
     * itself happens under the class lock in initInstance.
     */
    private static volatile NetChangeHelper instance = null;
    private static final int MSG_NET_CHANGED = 0;
    private static final int DEBOUNCE_MS = 200;

    enum NetState {WIFI, GPRS, DISCONNECT}

    Context context;
    private BroadcastReceiver netReceiver;
    /**
     * Copy-on-write set, so notifyListeners iterates a snapshot and listeners may add or remove
     * themselves inside onNetChanged; adding the same listener twice keeps one entry.
     */
    private final Set<NetChangeListener> listeners;
    private Handler handler;

    /**
     * Static snapshots visible across the package; every initReceiver call, including the one in
     * reRegisterReceiver, overwrites both from the current connection.
     */
    volatile static NetState currentNetState;
    volatile static String wifiSsid;

    private boolean enabled = true;

    public static NetChangeHelper getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new NetChangeHelper(context);
        }
    }

    private NetChangeHelper(Context context) {
        this.context = context;
        initHandler();
        initReceiver();
        this.listeners = new CopyOnWriteArraySet<NetChangeListener>();
    }

    /**
     * Also refreshes the net state and SSID snapshots, since initReceiver rewrites both.
     */
    public void reRegisterReceiver() {
        unregisterReceiver();
        initReceiver();
    }

    public void addListener(NetChangeListener l) {
        if (l != null) listeners.add(l);
    }

    public void removeListener(NetChangeListener l) {
        if (l != null) listeners.remove(l);
    }

    private void notifyListeners() {
        MyLogger.commLog().d("mListeners:" + listeners);
        for (NetChangeListener listener : listeners) {
            if (listener != null) listener.onNetChanged();
        }
    }

    private void initReceiver() {
        netReceiver = new NetChangeReceiver(this);
        currentNetState = toNetState(NetUtil.judgeNetConnect(context));
        wifiSsid = WifiUtil.getWifiSSID(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_ACTION);
        context.registerReceiver(netReceiver, intentFilter);
        MyLogger.commLog().d("initReceiver()-Register Network change broadcast receiver.");
    }

    /**
     * 分发网络变化通知给所有监听器
     */
    final void dispatchNetChange() {
        notifyListeners();
    }

    /**
     * 重置防抖定时器
     */
    final void scheduleNetChange() {
        // Dropping any pending message before posting a new one means calls arriving within 200 ms
        // of each other yield a single message, sent 200 ms after the last call.
        handler.removeMessages(MSG_NET_CHANGED);
        handler.sendEmptyMessageDelayed(MSG_NET_CHANGED, DEBOUNCE_MS);
    }

    private void initHandler() {
        handler = new NetChangeHandler(this, Looper.getMainLooper());
    }

    public void unregisterReceiver() {
        BroadcastUtil.unregisterBroadcast(netReceiver, context);
    }

    public interface NetChangeListener {
        public void onNetChanged();
    }

    /**
     * Maps the integer from NetUtil.judgeNetConnect: 1 gives WIFI, 2 gives GPRS, and any other
     * value, such as 0, gives DISCONNECT.
     */
    NetState toNetState(int netType) {
        NetState netState = NetState.DISCONNECT;
        if (netType == 1) {
            netState = NetState.WIFI;
        } else if (netType == 2) {
            netState = NetState.GPRS;
        }
        return netState;
    }
}
