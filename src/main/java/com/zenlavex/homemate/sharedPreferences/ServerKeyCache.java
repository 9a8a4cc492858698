/*
 * Holds a server secret and per-session keys in the sharedpreferences_key file, with each session
 * key stored under "key_" plus the session id. Each read and write synchronizes on the same
 * serverKeyName string constant, so these operations do not run at the same time. Getters return
 * null for a null context or a missing value, and for session keys also for an empty session id.
 * saveSessionKey ignores an empty id or key, while saveServerSecret stores whatever key it
 * receives.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class ServerKeyCache {
    private static final String preferencesName = "sharedpreferences_key";
    private static final String serverKeyName = "zenlavexServerKey";

    public static void clearAll(Context context) {
        MyLogger.kLog().w("Clear all cache");
        if (context != null) {
            synchronized (serverKeyName) {
                SharedPreferences sp = context.getSharedPreferences(preferencesName,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                // Removes the secret and every session key. apply writes to disk asynchronously,
                // whereas the save methods block on commit.
                editor.apply();
            }
        }
    }

    public static void saveServerSecret(Context context, String key) {
        MyLogger.kLog().i("Save server secret");
        if (context == null) {
            MyLogger.kLog().e("context is null");
            return;
        }
        synchronized (serverKeyName) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // By the Android editor contract, a null key removes the stored secret, so
            // getServerSecret then returns null.
            editor.putString(serverKeyName, key);
            editor.commit();
        }
    }

    public static void saveSessionKey(Context context, String sessionId, String sessionKey) {
        MyLogger.kLog().i("uidOrSessionId=" + sessionId);
        // Only the session id is logged; the key itself is not.
        if (context == null || StringUtil.isEmpty(sessionId) || StringUtil.isEmpty(sessionKey)) {
            return;
        }
        synchronized (serverKeyName) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(buildSessionKeyName(sessionId), sessionKey);
            editor.commit();
        }
    }

    public static String getServerSecret(Context context) {
        if (context == null) {
            return null;
        }
        String key = null;
        synchronized (serverKeyName) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE);
            key = sp.getString(serverKeyName, null);
        }
        return key;
    }

    public static String getSessionKey(Context context, String sessionId) {
        if (context == null) {
            MyLogger.commLog().e("error.context = null");
            return null;
        }
        // TextUtils.isEmpty treats null and "" alike, so both log an error and return null.
        if (TextUtils.isEmpty(sessionId)) {
            MyLogger.commLog().e("error.sessionId = null");
            return null;
        }

        String key = null;
        synchronized (serverKeyName) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE);
            key = sp.getString(buildSessionKeyName(sessionId), null);
        }

        return key;
    }

    private static String buildSessionKeyName(String sessionId) {
        // Example: session id "s9" maps to the key name "key_s9".
        return "key_" + sessionId;
    }
}
