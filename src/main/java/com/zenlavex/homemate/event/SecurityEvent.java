/*
 * Adds nothing to BaseEvent; it passes cmd, serial, uid and result straight through.
 */
package com.zenlavex.homemate.event;

/**
 * Function:安防设备状态更新事件。
 *
 */
public class SecurityEvent extends BaseEvent {
    public SecurityEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
