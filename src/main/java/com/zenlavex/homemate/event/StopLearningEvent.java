/*
 * Reports the result of stopping infrared code learning for device uid.
 */
package com.zenlavex.homemate.event;

/**
 * 停止学习红外码返回事件
 */
public class StopLearningEvent extends BaseEvent {
    public StopLearningEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
