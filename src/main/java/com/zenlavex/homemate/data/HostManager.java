/*
 * Keeps server hosts in memory, keyed by user name, and mirrors the CP hosts to ServerHostCache so
 * that lookups can fall back to stored values when memory has none. Three pieces of static state
 * are shared: the user-name map, a gateway map keyed by ucId, and the current CP host, which
 * saveCurrentServerHost sets and resetCurrentServerHost clears. getHost, getGatewayHost and
 * getCurrentServerDomain try memory first and then a persistent lookup; getCurrentHost reads
 * memory only.
 */
package com.zenlavex.homemate.data;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.ServerHostCache;
import com.zenlavex.searchgateway.core.HGatewayHostManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Save the IP address of the sever specified by the family. (It is not saved in the databases.)
 */
public class HostManager {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why each put and lookup below first
     * rejects empty or null strings.
     */
    private static ConcurrentHashMap<String, String> sServerHosts = new ConcurrentHashMap<String, String>();
    /**
     * Filled only by saveGatewayHost and never written to persistent storage in this class.
     */
    private static ConcurrentHashMap<String, String> sGatewayHosts = new ConcurrentHashMap<String, String>();
    /**
     * Null means no CP server is logged in. It is volatile so that a value set on one thread is
     * seen by readers on other threads.
     */
    private static volatile String sCurrentServerHost;

    /**
     * 获取cp服务器的IP
     *
     * @param userName 用户名,一个用户名只对应一个CP
     * @return
     */
    public static String getCurrentHost(String userName) {
        // Memory only, with no persistent fallback, so it returns null for a name until saveHost
        // has stored a host for it in this process.
        if (!TextUtils.isEmpty(userName) && sServerHosts.containsKey(userName)) {
            return sServerHosts.get(userName);
        } else {
            return null;
        }
    }

    public static String getCurrentServerDomain() {
        // The volatile is read once into a local so that a concurrent reset cannot change the
        // value between the check and the return.
        String currentHost = sCurrentServerHost;
        if (TextUtils.isEmpty(currentHost)) {
            Context context = ViHomeApplication.getAppContext();
            // The current family id is used as the key for both the memory map and
            // ServerHostCache.
            String userName = FamilyManager.getCurrentFamilyId();
            currentHost = getCurrentHost(userName);
            if (TextUtils.isEmpty(currentHost)) {
                currentHost = ServerHostCache.getServerHost(context, userName);
            }
        }
        return currentHost;
    }

    public static String getCurrentServerHost() {
        return sCurrentServerHost;
    }

    /**
     * 获取网关对应的host
     *
     * @param context  上下文
     * @param userName 用户名
     * @return
     */
    public static String getGatewayHost(Context context, String userName) {
        String gwHost = null;
        if (!TextUtils.isEmpty(userName)) {
            if (sGatewayHosts.containsKey(userName)) {
                gwHost = sGatewayHosts.get(userName);
            }
            // An empty stored value falls through to HGatewayHostManager, just as a missing key
            // does. An empty userName returns null without either lookup.
            if (TextUtils.isEmpty(gwHost)) {
                gwHost = HGatewayHostManager.getGatewayHost(context, userName);
            }
        }
        return gwHost;
    }

    /**
     * 获取上次登录的CP
     *
     * @param context  上下文
     * @param userName 用户名,一个用户名只对应一个CP
     * @return
     */
    public static String getHost(Context context, String userName) {
        String host = null;
        if (!TextUtils.isEmpty(userName)) {
            if (sServerHosts.containsKey(userName)) {
                host = sServerHosts.get(userName);
            }
            // Same fallback order as getGatewayHost: memory, then ServerHostCache. An empty
            // userName returns null and only logs.
            if (TextUtils.isEmpty(host)) {
                host = ServerHostCache.getServerHost(context, userName);
            }
        }
        MyLogger.commLog().d("getHost()-context:" + context + ",userName:" + userName + ",host:" + host);
        return host;
    }

    /**
     * 重置CP Server Host 为空，表示未登录CP服务器
     */
    public static void resetCurrentServerHost() {
        sCurrentServerHost = null;
    }

    /**
     * 保存CP Server Host
     *
     * @param cpServerHost
     */
    public static void saveCurrentServerHost(String cpServerHost) {
        sCurrentServerHost = cpServerHost;
    }

    /**
     * 保存分布式中控所对应的分布式sever
     *
     * @param ucId
     * @param gwHost
     */
    public static void saveGatewayHost(Context context, String ucId, String gwHost) {
        if (!TextUtils.isEmpty(ucId) && !TextUtils.isEmpty(gwHost)) {
            sGatewayHosts.put(ucId, gwHost);
        }
    }

    public static void saveHost(Context context, String userName, String cpServerHost) {
        MyLogger.commLog().d("saveHost()-userName:" + userName + ",host:" + cpServerHost);
        // Both values must be non-empty, or nothing is stored anywhere. Otherwise memory is
        // updated even when context is null; in that case only the persistent write is skipped,
        // and the miss is logged.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(cpServerHost)) {
            sServerHosts.put(userName, cpServerHost);
            if (context != null) {
                ServerHostCache.saveServerHost(context, userName, cpServerHost);
            } else {
                MyLogger.commLog().e("saveHost()-userName:" + userName + ",host:" + cpServerHost + ",context is null.");
            }
        }
    }
}
