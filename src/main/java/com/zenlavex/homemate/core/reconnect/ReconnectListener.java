package com.zenlavex.homemate.core.reconnect;

/**
 * 重连结果回调
 */
public interface ReconnectListener {

    /**
     * 重连（登录）结果
     */
    void onReconnectResult(ReconnectAction reconnectAction, int result, boolean isLocal);

    /**
     * 重新申请key结果
     */
    void onReRequestKeyResult(ReconnectAction reconnectAction, int result);
}
