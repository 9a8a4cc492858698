/*
 * Query-result callback for hub online status. It runs the base result handling and then calls
 * stopProcessResult; the Reconnect it holds is only stored.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.model.gateway.QueryHubOnlineStatus;

import java.util.Map;

/**
 * 重连-主机在线状态callback.
 */
class ReconnectHubStatusCallback extends QueryHubOnlineStatus {

    final Reconnect reconnect;

    ReconnectHubStatusCallback(Reconnect reconnect) {
        this.reconnect = reconnect;
    }

    @Override
    protected void onQueryHubOnlineStatusResult(int result, Map<String, Integer> map) {
        super.onQueryHubOnlineStatusResult(result, map);
        stopProcessResult();
    }
}
