/*
 * Caches a gateway model JSON string per uid in the private HomeMate_Gateway preferences file,
 * with save, read and remove operations. When this file has nothing for the uid, reading falls
 * back to ModelCache from the searchgateway package. Keys have the form gatewayCache_model_
 * followed by the uid.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.ModelCache;

/**
 * 网关模板缓存
 */
public class GatewayModelCache {

    private static final String spfName = "HomeMate_Gateway";

    /**
     * 获取模板
     *
     * @return
     */
    public static String getGatewayModel(String uid) {
        Context context = ViHomeApplication.getContext();
        if (context == null || StringUtil.isEmpty(uid)) {
            MyLogger.kLog().w("context is null or uid is empty.");
            // null, not an empty string, signals a missing context or an empty uid.
            return null;
        }
        String json = context.getSharedPreferences(spfName, Context.MODE_PRIVATE)
                .getString(gatewayModelKey(uid), null);
        // An absent or empty stored value triggers the ModelCache lookup, and its result is
        // returned unchanged.
        if (StringUtil.isEmpty(json)) {
            //尝试从ModelCache中获取网关模板
            return ModelCache.getGatewayModel(context, uid);
        }

        return json;
    }

    /**
     * 保存网关模板
     *
     * @param gateway
     */
    public static void saveGatewayModel(String uid, String gateway) {
        Context context = ViHomeApplication.getAppContext();
        // An empty uid or empty JSON only logs a warning, so this method never clears an entry;
        // removeGatewayModel does that.
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(gateway)) {
            MyLogger.kLog().w("uid is empty or uid is empty.");
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            editor.putString(gatewayModelKey(uid), gateway);
            editor.commit();
        }
    }

    public static void removeGatewayModel(String uid) {
        Context context = ViHomeApplication.getAppContext();
        if (StringUtil.isEmpty(uid)) {
            MyLogger.kLog().w("uid is empty.");
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(spfName, Context.MODE_PRIVATE).edit();
            editor.remove(gatewayModelKey(uid));
            editor.commit();
        }
    }

    private static String gatewayModelKey(String uid) {
        // e.g. uid "u1" gives "gatewayCache_model_u1".
        StringBuilder sb = new StringBuilder();
        sb.append("gatewayCache")
                .append("_")
                .append("model")
                .append("_")
                .append(uid);
        return sb.toString();
    }

}
