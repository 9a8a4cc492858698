/*
 * Reply to checking an SMS verification code, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 校验短信验证码返回事件
 */
public class CheckSmsCodeEvent extends BaseEvent {
    public CheckSmsCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
