/*
 * Reply to a brightness control command; the uid is stored through the four-argument base
 * constructor.
 */
package com.zenlavex.homemate.event;

/**
 * 亮度控制返回事件
 */
public class BrightnessControlEvent extends BaseEvent {
    public BrightnessControlEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
