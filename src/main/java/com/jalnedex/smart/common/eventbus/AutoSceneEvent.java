/*
 * Event type for automatic scenes that only passes its action type to the BaseEvent constructor.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

//自动场景操作的事件
public class AutoSceneEvent extends BaseEvent{
    public AutoSceneEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }
}
