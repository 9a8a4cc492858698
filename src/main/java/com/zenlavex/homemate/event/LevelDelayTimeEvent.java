/*
 * Reply to setting a dimming delay time, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 调光延时设置返回事件
 */
public class LevelDelayTimeEvent extends BaseEvent {
    public LevelDelayTimeEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
