/*
 * Reply event for setting a lock user's name, holding only BaseEvent's command, serial, uid and
 * result.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 设置门锁用户名称返回事件
 */
public class AuthSetNameEvent extends BaseEvent {
    public AuthSetNameEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
