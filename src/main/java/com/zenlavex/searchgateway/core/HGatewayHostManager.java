/*
 * Keeps a process-wide, in-memory map from gateway uid to the host through which that gateway was
 * reached, shared by all callers.
 */
package com.zenlavex.searchgateway.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理网关TCP有效的访问地址
 */
public class HGatewayHostManager {
    /**
     * 网关uid和它可以访问的ip的map
     */
    private static ConcurrentHashMap<String, String> sGatewayHosts = new ConcurrentHashMap<>();

    public static void saveGatewayHost(Context context, String gatewayUid, String host) {
        // An empty uid or host is ignored; a later host for the same uid replaces the earlier one.
        if (!TextUtils.isEmpty(gatewayUid) && !TextUtils.isEmpty(host)) {
            sGatewayHosts.put(gatewayUid, host);
        }

    }

    public static String getGatewayHost(Context context, String gatewayUid) {
        if (!TextUtils.isEmpty(gatewayUid) && sGatewayHosts.containsKey(gatewayUid)) {
            return sGatewayHosts.get(gatewayUid);
        }
        return null;
    }
}
