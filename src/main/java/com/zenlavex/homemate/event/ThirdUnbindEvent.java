/*
 * Reports the result of unbinding a third-party account, with no extra fields.
 */
package com.zenlavex.homemate.event;

/**
 * 第三方账号解绑返回事件
 */
public class ThirdUnbindEvent extends BaseEvent {
    public ThirdUnbindEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
