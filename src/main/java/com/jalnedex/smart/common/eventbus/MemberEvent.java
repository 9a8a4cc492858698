/*
 * Member event type with no state of its own; both of its constructors delegate straight to
 * BaseEvent.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

//用户成员操作的事件
public class MemberEvent extends BaseEvent{

    public MemberEvent() {
    }

    public MemberEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }
}
