/*
 * Reports the result of deleting a family, built from an existing base event.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 删除家庭返回事件
 */
public class DeleteFamilyEvent extends BaseEvent {
    public DeleteFamilyEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }
}
