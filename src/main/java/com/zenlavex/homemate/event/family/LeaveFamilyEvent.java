/*
 * Reports the result of leaving a family, built from a base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 退出家庭返回事件
 */
public class LeaveFamilyEvent extends BaseEvent {
    public LeaveFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
