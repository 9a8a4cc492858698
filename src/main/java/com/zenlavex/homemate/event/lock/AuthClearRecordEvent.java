/*
 * Reply event for clearing authorization records, holding only BaseEvent's command, serial, uid
 * and result.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 清除授权记录返回事件
 */
public class AuthClearRecordEvent extends BaseEvent {
    public AuthClearRecordEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
