package com.zenlavex.homemate.model.heartbeat;

/**
 * HeartbeatCycle 每次到点触发心跳时的回调。
 */
public interface OnTrickHeatbeatListener {

    /**
     * @param firstTrick 是否立即触发（第一次）
     */
    void onTrickHeartbeat(boolean firstTrick);
}
