/*
 * Returns the user id and password obtained from verifying a third-party account; both are fixed
 * at construction and read through getters.
 */
package com.zenlavex.homemate.event;

/**
 * 第三方账号验证返回事件
 */
public class ThirdVerifyEvent extends BaseEvent {
    private String userId;
    private String password;

    public ThirdVerifyEvent(int cmd, long serial, int result, String userId, String password) {
        super(cmd, serial, result);
        this.userId = userId;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Prints userId and password before the base event's text.
        return "ThirdVerifyEvent{" +
                "userId=" + userId +
                ", password=" + password +
                "}" + super.toString();
    }
}
