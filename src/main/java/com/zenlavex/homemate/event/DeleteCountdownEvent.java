/*
 * Reply to deleting a countdown, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 删除倒计时返回事件
 */
public class DeleteCountdownEvent extends BaseEvent {
    public DeleteCountdownEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
