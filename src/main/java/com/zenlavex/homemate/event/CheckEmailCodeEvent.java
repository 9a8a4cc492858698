/*
 * Reply to checking an email verification code, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 校验邮箱验证码返回事件
 */
public class CheckEmailCodeEvent extends BaseEvent {
    public CheckEmailCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
