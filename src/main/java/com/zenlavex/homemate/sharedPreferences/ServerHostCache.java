/*
 * Caches network endpoints in the ViHome_SPF file: a DNS domain host, a best server IP, a gateway
 * IP and port per uid, a server host per uid, and the current IDC host. Apart from saveServerHost,
 * getServerHost and the two IDC host methods, the accessors lock on the "ViHome_SPF" string
 * literal. Java interns that literal, so those blocks run one at a time. getGatewayIp asks IpCache
 * from the searchgateway package first and reads this file only if that gives nothing. Getters
 * fall back to the built-in default host, null or a fixed port when a context, uid or entry is
 * missing.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.IpCache;

/**
 * 网关和服务器host。
 */
public class ServerHostCache {

    private static final String tag = "z";

    /**
     * Key name returned by dnsHostKey.
     */
    private static final String dnsHostKeyName = "dnsDommainHost";
    /**
     * 网关ip地址的key。
     */
    private static final String gatewayIpKey = "gatewayIp";
    /**
     * 网关port的key。
     */
    private static final String gatewayPortKey = "gatewayPort";

    /**
     * 缓存的本地服务器ip
     */
    private static final String zenlavexServerIpKey = "ZenlavexServerIp";

    /**
     * A single global key, so saving a new IDC host replaces the previous one.
     */
    private static final String currentIdcHostKey = "CURRENT_IDC_SERVER_HOST";

    /**
     * 临时缓存dns暂时记录
     */
    private static final String recordDnsKey = "HomeMate_RECORD_DNS";

    /**
     * 获取DNS域名。
     *
     * @param context context
     * @return DNS域名。
     */
    public static String getDnsHost(Context context) {
        // A null context is replaced by the application context and logged; if that is also null,
        // this returns null rather than the default host.
        if (context == null) {
            context = ViHomeApplication.getAppContext();
            MyLogger.commLog().w("getDNSHost()-context is null,reobtain from application:" + context);
        }
        if (context == null) {
            return null;
        }
        synchronized ("ViHome_SPF") {
            // A host that was never saved yields the built-in default host.
            return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                    .getString(dnsHostKey(), "cloud-server.example");
        }
    }

    /**
     * 保存DNS域名。
     *
     * @param context context
     */
    public static void saveDnsHost(Context context, String dnsHost) {
        MyLogger.commLog().d("saveDNSHost()-host=" + dnsHost);
        if (context == null) {
            context = ViHomeApplication.getAppContext();
            MyLogger.commLog().w("saveDNSHost()-context is null,reobtain from application:" + context);
        }
        if (context == null) {
            return;
        }
        // An empty host is ignored, so the stored or default host stays in effect.
        if (StringUtil.isEmpty(dnsHost)) {
            return;
        }
        synchronized ("ViHome_SPF") {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(dnsHostKey(), dnsHost);
            editor.commit();
        }
    }

    /**
     * 保本地存服务器ip
     *
     * @param serverIp
     */
    public static void saveBestServerIp(String serverIp) {
        // Logs the IP even when it is rejected below.
        MyLogger.commLog().d("saveServerHost()-ip=" + serverIp);
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        if (StringUtil.isEmpty(serverIp)) {
            return;
        }
        synchronized ("ViHome_SPF") {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(bestServerIpKey(), serverIp);
            editor.commit();
        }
    }

    /**
     * 返回缓存服务器的最优ip地址
     *
     * @return 默认返回默认服务器地址
     */
    public static String getBestServerIp() {
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            // Without an application context, this returns the same built-in default as for an
            // unsaved entry.
            return "cloud-server.example";
        }
        synchronized ("ViHome_SPF") {
            return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                    .getString(bestServerIpKey(), "cloud-server.example");
        }
    }

    /**
     * 返回网关的ip地址。
     *
     * @param context context
     * @param uid     uid
     * @return 返回网关的ip地址。
     */
    public static String getGatewayIp(Context context, String uid) {
        String ip;
        MyLogger.commLog().d("uid=" + uid);
        if (context == null) {
            context = ViHomeApplication.getAppContext();
            MyLogger.commLog().w("context is null,reobtain from application:" + context);
        }
        if (context == null || StringUtil.isEmpty(uid)) {
            return null;
        }

        // This file's per-uid entry is read only when IpCache returns null or an empty string.
        ip = IpCache.getGatewayIp(context, uid);


        if (StringUtil.isEmpty(ip)) {
            MyLogger.kLog().w("Could not get ip from IpCache");
            synchronized ("ViHome_SPF") {
                // Stays null if neither source has an IP for the uid.
                ip = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                        .getString(uidKey(uid, gatewayIpKey), null);
            }
        }
        return ip;
    }

    /**
     * 返回网关的端口。
     *
     * @param context context
     * @param uid     uid
     * @return 返回网关的端口。
     */
    public static int getGatewayPort(Context context, String uid) {
        if (context == null || StringUtil.isEmpty(uid)) {
            // Invalid input and a missing entry use separate fallback ports: 10260 here and 10002
            // below.
            return 10260;
        }
        synchronized ("ViHome_SPF") {
            return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                    .getInt(uidKey(uid, gatewayPortKey), 10002);
        }
    }

    /**
     * 设置服务器的主机名称
     */
    public static void saveServerHost(Context context, String uid, String serverHost) {
        // Empty values are rejected, so a stored host is never overwritten with an empty one.
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(serverHost)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putString(serverHostKey(uid), serverHost);
        editor.commit();
    }

    /**
     * 获取缓存服务器的host，不根据时间判断是否有效
     *
     * @param context
     * @param uid
     * @return
     */
    public static String getServerHost(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return null;
        }
        // Returns the last saved host with no expiry check, or null if none was saved.
        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                .getString(serverHostKey(uid), null);
    }


    private static String bestServerIpKey() {
        // Fixed key shared by saveBestServerIp and getBestServerIp.
        return "ZenlavexServerBestIP";
    }

    private static String serverHostKey(String uid) {
        // e.g. uid "u1" gives "serverHost_u1".
        return "serverHost_" + uid;
    }

    private static String uidKey(String uid, String key) {

        // Plain concatenation with no separator, e.g. uid "u1" and gatewayPortKey give
        // "u1gatewayPort".
        return uid + key;
    }

    private static String dnsHostKey() {
        return dnsHostKeyName;
    }

    /**
     * 保存idc的host
     *
     * @param context
     */
    public static void saveCurrentIdcHost(Context context, String host) {
        // A null context or empty host skips the write, keeping the previous IDC host.
        if (context == null || TextUtils.isEmpty(host)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putString(currentIdcHostKey, host);
        editor.commit();
    }

    /**
     * 获取缓存的IDC的host
     *
     * @param context
     * @return
     */
    public static String getCurrentIdcHost(Context context) {
        // null when there is no context or no IDC host has been saved.
        if (context != null) {
            return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                    .getString(currentIdcHostKey, null);
        }
        return null;
    }
}
