/*
 * Reply to pausing or enabling a timer; it holds only the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 暂停/启用定时返回事件
 */
public class ActivateTimerEvent extends BaseEvent {
    public ActivateTimerEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
