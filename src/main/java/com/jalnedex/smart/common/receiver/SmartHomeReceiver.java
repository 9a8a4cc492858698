/*
 * Turns connectivity-change broadcasts into NetworkErrorEvent posts on the default EventBus and
 * suppresses repeats. The static sLastConnected is shared by every instance and holds the last
 * state posted. So when several registered receivers see one change, only the first posts.
 */
package com.jalnedex.smart.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.symevel.business.eventbus.NetworkErrorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：每个页面都注册一个，网络状态改变时只发送一次 NetworkErrorEvent
 */
public class SmartHomeReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * 上次的网络状态，所有页面的接收者共用
     */
    private static Boolean sLastConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NET_CHANGE_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The device counts as connected only when there is an active network that reports
        // connected; a missing manager or no active network counts as disconnected.
        boolean connected = info != null && info.isConnected();
        // The check and the update happen under one class lock, so two receivers cannot both read
        // the old value and both post. A null value means nothing has been posted yet, so the
        // first broadcast always posts.
        synchronized (SmartHomeReceiver.class) {
            if (sLastConnected != null && sLastConnected == connected) {
                return;
            }
            sLastConnected = connected;
        }
        EventBus.getDefault().post(new NetworkErrorEvent(connected));
    }
}
