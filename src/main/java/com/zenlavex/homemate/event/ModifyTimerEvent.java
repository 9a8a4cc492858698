/*
 * Reply to modifying a timer, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 修改定时返回事件
 */
public class ModifyTimerEvent extends BaseEvent {
    public ModifyTimerEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
