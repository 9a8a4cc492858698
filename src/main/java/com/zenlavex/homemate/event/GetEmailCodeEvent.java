/*
 * Reply to requesting an email verification code, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 获取邮箱验证码返回事件
 */
public class GetEmailCodeEvent extends BaseEvent {
    public GetEmailCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
