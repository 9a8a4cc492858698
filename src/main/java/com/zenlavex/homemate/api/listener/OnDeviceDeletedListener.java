package com.zenlavex.homemate.api.listener;

/**
 * 设备被删除的上报监听
 */
public interface OnDeviceDeletedListener {

    /**
     * @param deviceId 被删除的设备ID
     * @param uid      主机uid
     */
    void onDeviceDeleted(String deviceId, String uid);
}
