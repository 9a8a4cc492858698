/*
 * Reply to setting a delayed-off time, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 延时关设置返回事件
 */
public class OffDelayTimeEvent extends BaseEvent {
    public OffDelayTimeEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
