/*
 * Reply to deleting a timer, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 删除定时返回事件
 */
public class DeleteTimerEvent extends BaseEvent {
    public DeleteTimerEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
