/*
 * Reports the result of syncing sort order data, with no extra fields.
 */
package com.zenlavex.homemate.event;

/**
 * 同步排序数据返回事件
 */
public class SyscnDataEvent extends BaseEvent {
    public SyscnDataEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
