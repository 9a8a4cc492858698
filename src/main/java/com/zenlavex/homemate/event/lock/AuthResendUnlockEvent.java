/*
 * Reply event for resending an authorized unlock, holding only BaseEvent's command, serial, uid
 * and result.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 重发授权开锁返回事件
 */
public class AuthResendUnlockEvent extends BaseEvent {
    public AuthResendUnlockEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
