/*
 * Holds the raw response string of a third-party platform pass-through call; the response is not a
 * constructor argument and stays null until setResponse is called.
 */
package com.zenlavex.homemate.event;

/**
 * 第三方平台透传返回事件
 */
public class ThirdPlatBaseEvent extends BaseEvent {
    private String response;

    public ThirdPlatBaseEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ThirdPlatBaseEvent{" +
                "response=" + response +
                "}" + super.toString();
    }
}
