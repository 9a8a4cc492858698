/*
 * Holds an eagerly created singleton. The static save and get methods store and read a string
 * through BaseCache under whatever key the caller passes.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 保存SessionId
 */
public class SessionCache extends BaseCache {

    private static SessionCache instance = new SessionCache();

    private SessionCache() {

    }

    public static SessionCache getInstance() {
        return instance;
    }

    public static void saveSession(String sessionId, String session) {
        BaseCache.putString(sessionId, session);
    }

    public static String getSession(String sessionId){
        return BaseCache.getString(sessionId);
    }


    private static final String sessionIdKey = "sessionId";
}
