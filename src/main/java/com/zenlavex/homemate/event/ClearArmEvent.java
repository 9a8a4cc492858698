/*
 * Reply to clearing an alarm, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 解除报警返回事件
 */
public class ClearArmEvent extends BaseEvent {
    public ClearArmEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
