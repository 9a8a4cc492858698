/*
 * Drives reconnects from reconnect results. createReconnectAction builds a "server" action with
 * state 2 and target 1, or a hub action with state 1 and target 0. When a server reconnect result
 * comes back non-local on WiFi or Ethernet, it queues a ReconnectRetryTask. That task calls
 * reconnectLocalHubs, which starts a hub action for each uid the tracker returns. Hub actions have
 * state 1, so their own results stop in onReconnectResult and do not start another round.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

/**
 * Helper of reconnect operate.
 */
public class ReconnectHelper implements ReconnectListener {
    private Context context;

    public ReconnectHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onReconnectResult(ReconnectAction reconnectAction, int resultCode, boolean isLocal) {
        MyLogger.kLog().d("Reconnect finish"
                + "\nresult:" + resultCode + "\nisLocal:" + isLocal
                + "\nreconnactAction:" + reconnectAction);
        // Nothing is done while the phone is connected to a device's own access point.
        if (NetUtil.isWifiDeviceAP(context)) {
            return;
        }
        if (reconnectAction == null) return;

        RequestConfig requestConfig = reconnectAction.getRequestConfig();

        // Hub actions from createReconnectAction have state 1 and stop here; a null config also
        // stops here.
        if (requestConfig != null && requestConfig.state != 1) {
            // Result 12 sends the user to the login screen and skips the retry; ReconnectRetryTask
            // also ignores 12.
            if (resultCode == 12) {
                AppTool.notifyMainToGoToLoginActivity();
                return;
            }
            // The hub retry runs on the socket task pool. It runs only for a non-local
            // result with WiFi or Ethernet ready.
            if (!isLocal
                    && ReconnectTracker.isWifiOrEthernetReady(context)) {//重连服务器结束,重连本地主机
                ZenlavexThreadPool.getInstance().submitSocketTask(new ReconnectRetryTask(this, resultCode));
            }
        }
    }

    /**
     * Results of re-requesting a key are ignored.
     */
    @Override
    public void onReRequestKeyResult(ReconnectAction reconnectAction, int resultCode) {

    }

    /**
     * 重连服务器
     */
    public void reconnectServer() {
        // "server" is the uid that createReconnectAction treats as the server target.
        ReconnectAction reconnectAction = createReconnectAction("server");
        reconnectAction.setReconnectListener(this);
        Reconnect.getInstance().reconnect(reconnectAction);
    }

    /**
     * 从主机列表中找到需要重连的主机并依次重连
     *
     * @param isServerSuccess 服务器重连是否成功
     *                        true 重连服务器成功则重连本地主机
     *                        false 重连服务器失败则重连本地主机
     */
    void reconnectLocalHubs(boolean isServerSuccess) {
        // The tracker is given whether the server reconnect succeeded when it chooses the hub
        // uids.
        List<String> uids = ReconnectTracker.getReconnectHubUids(context, isServerSuccess);
        if (CollectionUtils.isNotEmpty(uids)) {
            MyLogger.kLog().w("Need to reconnect " + uids + " at local.");
            Reconnect reconnect = Reconnect.getInstance();
            for (String uid : uids) {
                // Null or empty uids are skipped rather than given an action.
                if (TextUtils.isEmpty(uid)) continue;
                ReconnectAction reconnectAction = createReconnectAction(uid);
                reconnectAction.setReconnectListener(this);
                // Each uid gets its own action with this helper as listener, and the loop does not
                // wait between calls.
                reconnect.reconnect(reconnectAction);
            }
        } else {
            MyLogger.kLog().i("All hub are online,don't do reconnect.");
        }
    }

    /**
     * 创建重连事务
     *
     * @return 重连事务
     */
    public static ReconnectAction createReconnectAction(String uid) {
        // Every action is forced and uses login type with config type 0. Example: "server" gives
        // state 2, target 1 and originalTarget 1; any other uid gives state 1, target 0 and
        // originalTarget 0.
        ReconnectAction reconnectAction = new ReconnectAction();
        reconnectAction.setForceReconnect(true);
        reconnectAction.setReconnectType(ReconnectAction.RECONNECT_LOGIN);
        RequestConfig config = new RequestConfig();
        config.type = 0;
        if ("server".equals(uid)) {//重连服务器
            reconnectAction.setUid("server");
            config.state = 2;
            config.target = 1;
        } else {
            reconnectAction.setUid(uid);
            config.state = 1;
            config.target = 0;
        }
        // Copied after the branch, so originalTarget keeps the starting target even if target is
        // moved to the server later.
        config.originalTarget = config.target;
        reconnectAction.setRequestConfig(config);
        return reconnectAction;
    }


}
