/*
 * Reports the result of joining a family, built from a base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 加入家庭返回事件
 */
public class JoinFamilyEvent extends BaseEvent {
    public JoinFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
