/*
 * Reply to inviting a user, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 邀请用户返回事件
 */
public class InviteUserEvent extends BaseEvent {
    public InviteUserEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
