/*
 * Reports the result of setting a distribution box main switch for device uid.
 */
package com.zenlavex.homemate.event;

/**
 * 配电箱总闸设置返回事件
 */
public class SetDistributionBoxMainBreakEvent extends BaseEvent {
    public SetDistributionBoxMainBreakEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
