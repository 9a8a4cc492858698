/*
 * Carries the family returned after modifying a family member, built from an existing base event;
 * the family is fixed at construction and appears only in toString output.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 修改家庭成员返回事件
 */
public class ModifyFamilyMemberEvent extends BaseEvent {
    private Family family;

    public ModifyFamilyMemberEvent(BaseEvent baseEvent, Family family) {
        super(baseEvent);
        this.family = family;
    }

    @Override
    public String toString() {
        return "ModifyFamilyMemberEvent{" +
                "family=" + family +
                "}" + super.toString();
    }
}
