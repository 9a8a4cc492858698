/*
 * Reacts to connectivity broadcasts by mapping the current connection to a
 * NetChangeHelper.NetState. It compares that state, and the Wi-Fi SSID, with static fields kept on
 * NetChangeHelper. A change of state, or a move to a different Wi-Fi network, updates those fields
 * and calls helper.scheduleNetChange(). A reconnect to the same Wi-Fi only logs a warning. Other
 * broadcast actions are ignored.
 */
package com.zenlavex.homemate.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.homemate.util.WifiUtil;

/**
 * Listen network change.
 */
class NetChangeReceiver extends BroadcastReceiver {
    final NetChangeHelper helper;

    NetChangeReceiver(NetChangeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            int netType = NetUtil.judgeNetConnect(context);
            NetChangeHelper.NetState curNetState = helper.toNetState(netType);
            String curSsid = null;
            // Only connection type 1 reads the SSID; every other type leaves it null.
            if (netType == 1) {    // wifi
                curSsid = WifiUtil.getWifiSSID(helper.context);
            }
            // A switch between mobile data, Wi-Fi and no network always schedules a notification
            // and stores the new SSID, which is null when the connection is not Wi-Fi.
            if (NetChangeHelper.currentNetState != curNetState) {
                NetChangeHelper.currentNetState = curNetState;
                NetChangeHelper.wifiSsid = curSsid;
                MyLogger.commLog().d("2g/3g/4g跟wifi(或者没有网络)间切换.ssid:"
                        + curSsid + ",curNetState:" + curNetState);
                helper.scheduleNetChange();
            } else {    // 网络状态一致的情况下才进一步判断
                if (curNetState == NetChangeHelper.NetState.WIFI) {
                    // Notifies when no SSID is stored yet, or when the new SSID is non-empty and
                    // differs from the stored one; an empty new SSID counts as the same network.
                    // Example: stored "A" and current "B" notifies, while stored "A" and current
                    // "A" or empty only logs.
                    if (NetChangeHelper.wifiSsid == null || (!(StringUtil.isEmpty(curSsid) || curSsid.equals(NetChangeHelper.wifiSsid)))) {
                        MyLogger.commLog().d("不同wifi间切换，通知网络变化.sLastWifiSsid:" + NetChangeHelper.wifiSsid + ",curSsid:" + curSsid);
                        NetChangeHelper.currentNetState = curNetState;
                        NetChangeHelper.wifiSsid = curSsid;
                        helper.scheduleNetChange();
                    } else {
                        MyLogger.commLog().w("同一wifi间切换，不回调网络变化通知。sLastWifiSsid:" + NetChangeHelper.wifiSsid + ",curSsid:" + curSsid);
                    }
                }
            }
        }
    }
}
