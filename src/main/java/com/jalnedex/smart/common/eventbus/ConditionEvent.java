/*
 * Lombok data carrier that pairs a name and a condition kind with a list of linkage conditions.
 */
package com.jalnedex.smart.common.eventbus;

import com.zenlavex.homemate.bo.LinkageCondition;

import java.util.List;

import lombok.Data;

//条件事件对象
@Data
public class ConditionEvent {

    private String name;

    private ConditionType type;
    private List<LinkageCondition> conditionList;

    public ConditionEvent() {

    }

    /**
     * Kinds of condition payload; each Limit variant pairs with a plain one, such as SunRise with
     * LimitSunRise.
     */
    public enum ConditionType {
        Condition,
        LimitCondition,
        ConditionDevice,
        LimitConditionDevice,
        //有效时间
        EffectiveTime,
        TimePick,
        Individuation,
        //日出日落
        SunRise,
        LimitSunRise
    }
}
