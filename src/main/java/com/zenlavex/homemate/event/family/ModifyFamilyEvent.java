/*
 * Carries the family returned by a modify-family request, built from an existing base event; the
 * family has no getter and shows up only in toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 修改家庭返回事件
 */
public class ModifyFamilyEvent extends BaseEvent {
    private Family family;

    public ModifyFamilyEvent(BaseEvent baseEvent, Family family) {
        super(baseEvent);
        this.family = family;
    }

    @Override
    public String toString() {
        return "ModifyFamilyEvent{" +
                "family=" + family +
                "}" + super.toString();
    }
}
