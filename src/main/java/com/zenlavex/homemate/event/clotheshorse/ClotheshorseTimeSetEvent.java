/*
 * Reports the result of setting a clothes horse time for device uid; it adds no fields.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架时间设置返回事件
 */
public class ClotheshorseTimeSetEvent extends BaseEvent {
    public ClotheshorseTimeSetEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
