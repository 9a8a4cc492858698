/*
 * Reports the result of answering a family join request, built from a base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 加入家庭应答返回事件
 */
public class JoinFamilyResponseEvent extends BaseEvent {
    public JoinFamilyResponseEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
