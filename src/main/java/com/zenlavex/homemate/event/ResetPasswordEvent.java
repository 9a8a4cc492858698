/*
 * Reports the outcome of a password reset using only base event fields.
 */
package com.zenlavex.homemate.event;

/**
 * 重置密码返回事件
 */
public class ResetPasswordEvent extends BaseEvent {
    public ResetPasswordEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
