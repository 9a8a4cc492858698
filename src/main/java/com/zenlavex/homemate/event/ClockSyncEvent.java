/*
 * Reply to a clock sync; the constructor takes result before uid and swaps them for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 时钟同步返回事件
 */
public class ClockSyncEvent extends BaseEvent {
    public ClockSyncEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, uid, result);
    }
}
