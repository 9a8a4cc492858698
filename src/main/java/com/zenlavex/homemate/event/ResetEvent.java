/*
 * Reports the outcome of a factory reset using only base event fields.
 */
package com.zenlavex.homemate.event;

/**
 * 恢复出厂设置返回事件
 */
public class ResetEvent extends BaseEvent {
    public ResetEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
