/*
 * Reports the result of starting infrared code learning for device uid.
 */
package com.zenlavex.homemate.event;

/**
 * 开始学习红外码返回事件
 */
public class StartLearningEvent extends BaseEvent {
    public StartLearningEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
