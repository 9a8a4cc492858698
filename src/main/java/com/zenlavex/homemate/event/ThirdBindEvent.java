/*
 * Carries the third-party account returned when binding, held in a public field that callers read
 * directly; toString prints it before the base event's text.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ThirdAccount;

/**
 * 第三方账号绑定返回事件
 */
public class ThirdBindEvent extends BaseEvent {
    public ThirdAccount thirdAccount;

    public ThirdBindEvent(int cmd, long serial, int result, ThirdAccount thirdAccount) {
        super(cmd, serial, result);
        this.thirdAccount = thirdAccount;
    }

    @Override
    public String toString() {
        return "ThirdBindEvent{" +
                "thirdAccount=" + thirdAccount +
                "}" + super.toString();
    }
}
