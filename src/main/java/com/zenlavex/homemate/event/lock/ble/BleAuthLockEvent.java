/*
 * Carries only the command, message id and result, adding no fields to BaseEvent.
 */
package com.zenlavex.homemate.event.lock.ble;

import com.zenlavex.homemate.event.BaseEvent;

public class BleAuthLockEvent extends BaseEvent {
    public BleAuthLockEvent(int cmd, long msgId, int result) {
        super(cmd, msgId, result);
    }
}
