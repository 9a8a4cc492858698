/*
 * Holds the user id returned from registration next to the base command, serial and result;
 * toString prints the id before the base event's own text.
 */
package com.zenlavex.homemate.event;

/**
 * 注册返回事件
 */
public class RegisterEvent extends BaseEvent {
    private String userId;

    public RegisterEvent(int cmd, long serial, int result, String userId) {
        super(cmd, serial, result);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "RegisterEvent{" +
                "userId=" + userId +
                "}" + super.toString();
    }
}
