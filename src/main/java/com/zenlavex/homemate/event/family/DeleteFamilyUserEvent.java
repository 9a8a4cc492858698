/*
 * Reports the removal of a family member, keeping the removed member's id alongside base fields
 * taken from an existing base event; the id is fixed at construction and printed by toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 删除家庭成员返回事件
 */
public class DeleteFamilyUserEvent extends BaseEvent {
    private String familyUserId;

    public DeleteFamilyUserEvent(BaseEvent baseEvent, String familyUserId) {
        super(baseEvent);
        this.familyUserId = familyUserId;
    }

    public String getFamilyUserId() {
        return familyUserId;
    }

    @Override
    public String toString() {
        return "DeleteFamilyUserEvent{" +
                "familyUserId=" + familyUserId +
                "}" + super.toString();
    }
}
