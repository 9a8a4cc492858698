/*
 * Contract for starting server or per-gateway key requests and for asking whether one is already
 * pending.
 */
package com.zenlavex.homemate.model.base;

public interface IRequestKey {

    boolean isDoingRequestServerKey();

    boolean isDoingRequestHubKey(String uid);

    void requestServerKey(String accountId, boolean isLogined, boolean isNeedCallback, String flagUid);

    /**
     * @param uid
     * @param isLogined 用户是否已经登录
     * @param requestConfig 请求配置
     */
    void requestHubKey(String uid, boolean isLogined, RequestConfig requestConfig);
}
