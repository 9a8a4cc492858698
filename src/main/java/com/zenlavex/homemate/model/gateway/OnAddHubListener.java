package com.zenlavex.homemate.model.gateway;

/**
 * 添加主机结果回调，见 AddHub。
 */
public interface OnAddHubListener {

    /**
     * @param uid 主机uid
     */
    void onAddHubSuccess(String uid);

    /**
     * @param uid    主机uid
     * @param result 错误码，如10319：网络不可用
     */
    void onAddHubFail(String uid, int result);
}
