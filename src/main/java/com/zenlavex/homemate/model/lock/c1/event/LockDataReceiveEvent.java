/*
 * Carries one lock frame as a BaseEvent built from cmd, serial, uid and status; it adds no state
 * of its own.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 门锁通过AP直连发来的一帧数据（应答或上报），由 ApTcpClient 解析后通过 EventBus 发出，payload 为整帧JSON。
 */
public class LockDataReceiveEvent extends BaseEvent {

    public LockDataReceiveEvent(int cmd, long serial, String uid, int status) {
        super(cmd, serial, uid, status);
    }
}
