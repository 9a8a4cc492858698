/*
 * Reports the result of binding a user, using only base fields.
 */
package com.zenlavex.homemate.event;

/**
 * 用户绑定返回事件
 */
public class UserBindEvent extends BaseEvent {
    public UserBindEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
