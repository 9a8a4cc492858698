/*
 * Heartbeat reply; the constructor takes result before uid and swaps them for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 心跳返回事件
 */
public class HeartbeatEvent extends BaseEvent {
    public HeartbeatEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, uid, result);
    }
}
