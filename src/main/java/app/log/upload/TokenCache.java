/*
 * Stores and reads a single upload access token string through BaseCache under one fixed key, so
 * each setToken call overwrites the previous value.
 */
package app.log.upload;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 上传日志的token缓存
 */
public class TokenCache {

    private static final String tokenKey = "qiniuToken";

    /**
     * 设置token。
     *
     * @param token
     */
    public static void setToken(String token) {
        BaseCache.putString(tokenKey, token);
    }

    /**
     * 获取token。
     *
     * @return 返回缓存的token。
     */
    public static String getToken() {
        String token = BaseCache.getString(tokenKey);
        return token;
    }
}
