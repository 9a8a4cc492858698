package com.zenlavex.homemate.model.base;

/**
 * 向主机申请密钥的结果回调，由 RequestKeyX 按网关 uid 分发。
 */
public interface OnRequestHubKeyListener {

    /**
     * @param uid    主机uid
     * @param hubKey 主机返回的密钥
     * @param result 0 成功，其他为错误码
     */
    void onHubKeyResult(String uid, String hubKey, int result);
}
