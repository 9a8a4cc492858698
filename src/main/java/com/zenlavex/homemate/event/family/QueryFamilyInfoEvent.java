/*
 * Carries the family found by an info query; the constructor takes only the base event, so the
 * family stays null until setFamily is called after construction.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 查询家庭信息返回事件
 */
public class QueryFamilyInfoEvent extends BaseEvent {
    private Family family;

    public QueryFamilyInfoEvent(BaseEvent baseEvent) {
        super(baseEvent);
    }

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    @Override
    public String toString() {
        return "QueryFamilyInfoEvent{" +
                "family=" + family +
                "}" + super.toString();
    }
}
