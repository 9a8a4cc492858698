package com.zenlavex.homemate.model.base;

/**
 * 向服务器申请密钥的结果回调，由 RequestKeyX 分发。
 */
public interface OnRequestServerKeyListener {

    /**
     * @param key    服务器返回的密钥
     * @param result 0 成功，其他为错误码
     */
    void onServerKeyResult(String key, int result);
}
