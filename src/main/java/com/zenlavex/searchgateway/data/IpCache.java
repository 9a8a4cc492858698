/*
 * Maps gateway uid to LAN ip in a static ConcurrentHashMap. The values live only in memory and are
 * lost when the process ends.
 */
package com.zenlavex.searchgateway.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 局域网搜索到的网关ip，只缓存在内存中
 */
public class IpCache {
    /**
     * 网关uid和它的局域网ip
     */
    private static ConcurrentHashMap<String, String> sGatewayIps = new ConcurrentHashMap<>();

    /**
     * 保存网关ip，uid或ip为空时不保存
     */
    public static void saveGatewayIp(Context context, String uid, String ip) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(ip)) {
            // A later save for the same uid overwrites the earlier ip. Concurrent saves and reads
            // need no extra locking.
            sGatewayIps.put(uid, ip);
        }
    }

    /**
     * 获取网关ip，没有缓存时返回null
     */
    public static String getGatewayIp(Context context, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return sGatewayIps.get(uid);
    }
}
