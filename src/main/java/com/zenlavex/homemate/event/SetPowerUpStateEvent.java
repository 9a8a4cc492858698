/*
 * Reports the result of setting a device's power-up state for uid.
 */
package com.zenlavex.homemate.event;

/**
 * 上电状态设置返回事件
 */
public class SetPowerUpStateEvent extends BaseEvent {
    public SetPowerUpStateEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
