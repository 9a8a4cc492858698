/*
 * Event type for manual scenes that only passes its action type to the BaseEvent constructor.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

//手动场景操作的事件
public class ManualSceneEvent extends BaseEvent{
    public ManualSceneEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }
}
