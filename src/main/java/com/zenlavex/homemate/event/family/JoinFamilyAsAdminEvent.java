/*
 * Reports the result of joining a family as administrator, built from a base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 以管理员身份加入家庭返回事件
 */
public class JoinFamilyAsAdminEvent extends BaseEvent {
    public JoinFamilyAsAdminEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
