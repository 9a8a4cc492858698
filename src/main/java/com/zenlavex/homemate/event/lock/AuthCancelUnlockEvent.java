/*
 * Reply event for cancelling an authorized unlock, holding only BaseEvent's command, serial, uid
 * and result.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 取消授权开锁返回事件
 */
public class AuthCancelUnlockEvent extends BaseEvent {
    public AuthCancelUnlockEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
