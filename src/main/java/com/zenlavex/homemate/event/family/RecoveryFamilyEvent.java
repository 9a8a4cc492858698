/*
 * Reports the result of restoring a family, built from a base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 恢复家庭返回事件
 */
public class RecoveryFamilyEvent extends BaseEvent {
    public RecoveryFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
