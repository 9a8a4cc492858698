/*
 * Drives one heartbeat round: a server heartbeat and, depending on its result, local heartbeats to
 * hubs that need reconnecting. startHeartBeat lazily creates a single Heartbeat. Its overridden
 * server-result callback forwards each result to onServerHeatbeatResult, a hook for subclasses,
 * and then submits hub heartbeats to a thread pool. Without network, the hook receives 10319
 * directly and no request is sent. stopHeartBeat cancels requests of the shared Heartbeat object.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.ReconnectTracker;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * @Description: 心跳包管理类封装
 */

public class HeartBeatX {

    private Context context;
    /**
     * Null until the first startHeartBeat creates it; it is reused for every later round.
     */
    private Heartbeat heartbeat;

    public HeartBeatX(Context context) {
        this.context = context;
    }

    private void initHeartBeat() {
        if (heartbeat != null) {
            return;
        }
        heartbeat = new Heartbeat(context) {
            @Override
            public void onServerHeartbeatResult(final int result) {
                super.onServerHeartbeatResult(result);
                stopRequest();
                MyLogger.debugLog().d("Server callback heartbeat result " + result);

                // The subclass hook runs for every server result, before the checks that decide on
                // hub heartbeats.
                onServerHeatbeatResult(result);

                // 结果为12或0时不启动子机心跳
                if (result == 12 ||
                        result == 0) {
                    return;
                }
                // Hub heartbeats use local-only request configs and are skipped unless Wi-Fi or
                // Ethernet is ready.
                if (!ReconnectTracker.isWifiOrEthernetReady(context)) {
                    return;
                }
                // Hub heartbeats run on a pool thread, not the main thread.
                ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                    @Override
                    public void run() {
                        startHubHeartBeat(result);
                    }
                });
            }
        };
    }

    /**
     * 开始对子机的心跳
     *
     * @param result 云端心跳的结果
     */
    private void startHubHeartBeat(int result) {
        // ReconnectTracker supplies the hub uids to reach, given a flag for whether the server
        // result was 0. If the list is empty, nothing is sent.
        List<String> uids = ReconnectTracker.getReconnectHubUids(context, result == 0);
        MyLogger.kLog().d(uids);
        if (!CollectionUtils.isNotEmpty(uids)) {
            return;
        }
        RequestConfig onlyLocalConfig = RequestConfig.getOnlyLocalConfig();
        String mixPadUid = null;
        // In a MixPad build, the MixPad's own uid gets getOnlyLocalConfig(true). Every other hub
        // shares the single config created above.
        if (AppTool.isMixPadBySource()) {
            mixPadUid = MixPadCache.getMixPadUid();
        }
        for (String uid : uids) {
            if (StringUtil.isEqual(uid, mixPadUid)) {
                heartbeat.startHubHeartbeat(uid, RequestConfig.getOnlyLocalConfig(true));
            } else {
                heartbeat.startHubHeartbeat(uid, onlyLocalConfig);
            }
        }
    }

    /**
     * 开始云端心跳
     */
    public void startHeartBeat() {
        if (ReconnectTracker.isNetworkReady(context)) {
            MyLogger.debugLog().i("Start heartbeat.");
            initHeartBeat();
            heartbeat.startServerHeartbeat(RequestConfig.getOnlyRemoteConfig());
        } else {
            onServerHeatbeatResult(10319);
            MyLogger.debugLog().w("Please check your network.");
        }
    }

    public void stopHeartBeat() {
        BaseRequest.stopRequests(heartbeat);
    }

    private void startHubHeartBeat(String uid) {
        RequestConfig onlyLocalConfig = RequestConfig.getOnlyLocalConfig();
        heartbeat.startHubHeartbeat(uid, onlyLocalConfig);
    }

    /**
     * Hook for subclasses. It receives each server heartbeat result, or 10319 when startHeartBeat
     * finds no network.
     */
    public void onServerHeatbeatResult(int result) {

    }

}
