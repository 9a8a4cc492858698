/*
 * Report event for a learned infrared code, with no fields beyond cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 小方学习到红外码上报事件
 */
public class AlloneLearnedEvent extends BaseEvent {
    public AlloneLearnedEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
