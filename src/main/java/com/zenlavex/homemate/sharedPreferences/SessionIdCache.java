/*
 * Stores session ids. A single server session id and one session id per gateway, under
 * "sessionId_<uid>", are written directly to "ViHome_SPF". A session id for abnormal logout is
 * kept through BaseCache. Getters accept a null context and fall back to the application context.
 * They return null when there is no context or nothing was saved. Server and gateway writes log
 * the id and then commit synchronously.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class SessionIdCache {

    private static final String serverSessionIdKey = "OSessionId";//用户
    private static final String exitSessionIdKey = "exitSessionId";//异常下线时使用

    /**
     * 保存异常下线标识
     *
     * @param sessionId sessionId
     */
    public static void saveExitSessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            // Empty or null ids are ignored, so an exit id saved earlier stays in place.
            BaseCache.putString(exitSessionIdKey, sessionId);
        }
    }

    /**
     * 保存SessionId
     *
     * @param sessionId sessionId
     */
    public static void saveServerSessionId(String sessionId) {
        MyLogger.commLog().d("saveServerSessionId()-sessionId=" + sessionId);
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            MyLogger.commLog().e("saveServerSessionId()-context is null.");
            return;
        }
        // Unlike saveExitSessionId, there is no emptiness check. A null id removes the key,
        // because SharedPreferences treats a null string as a remove, and getServerSessionId then
        // returns null.
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putString(serverSessionIdKey, sessionId);
        editor.commit();
    }

    /**
     * 保存网关sessionId
     */
    public static void saveGatewaySessionId(String uid, String sessionId) {
        MyLogger.commLog().d("saveGatewaySessionId()-sessionId=" + sessionId);
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            MyLogger.commLog().e("saveGatewaySessionId()-context is null.");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        // The uid is not checked, so an empty uid writes "sessionId_".
        editor.putString(gatewaySessionPrefKey(uid), sessionId);
        editor.commit();

    }

    /**
     * 网关sessoinId的key
     */
    private static String gatewaySessionPrefKey(String uid) {
        // Example: uid "gw1" gives the key "sessionId_gw1".
        return "sessionId" + "_" + uid;
    }

    /**
     * 异常退出时的拿到的SessionId
     *
     * @return 若还未保存，返回null
     */
    public static String getExitSessionId() {
        return BaseCache.getString(exitSessionIdKey);
    }

    /**
     * 获得网关的sessionId
     */
    public static String getGatewaySessionId(Context context, String uid) {
        if (context == null) {
            // A caller's null context is swapped for the application context before giving up.
            context = ViHomeApplication.getAppContext();
        }
        if (context == null) {
            MyLogger.commLog().e("saveServerSessionId()-context is null.");
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF",
                Context.MODE_PRIVATE);
        // Gives null when this gateway has no saved id.
        return preferences.getString(gatewaySessionPrefKey(uid), null);

    }

    /**
     * 获得sesionId
     *
     * @param context context
     * @return 若还未保存，返回null
     */
    public static String getServerSessionId(Context context) {
        if (context == null) {
            // Same fallback as getGatewaySessionId.
            context = ViHomeApplication.getAppContext();
        }
        if (context == null) {
            MyLogger.commLog().e("context is null.");
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // Reads the single key that saveServerSessionId writes.
        return preferences.getString(serverSessionIdKey, null);
    }

}
