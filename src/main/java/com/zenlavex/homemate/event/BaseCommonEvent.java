/*
 * An event with only cmd, serial and result set; uid stays null.
 */
package com.zenlavex.homemate.event;

/**
 * 基本EventBus事件
 */
public class BaseCommonEvent extends BaseEvent {

    public BaseCommonEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
