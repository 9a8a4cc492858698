/*
 * Carries the family created by an add-family request, on top of an existing base event that is
 * handed to the parent constructor.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 创建家庭返回事件
 */
public class AddFamilyEvent extends BaseEvent {
    private Family family;

    public AddFamilyEvent(BaseEvent baseEvent, Family family) {
        super(baseEvent);
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * Lets the family be replaced after construction.
     */
    public void setFamily(Family family) {
        this.family = family;
    }

    @Override
    public String toString() {
        return "AddFamilyEvent{" +
                "family=" + family +
                "}" + super.toString();
    }
}
