/*
 * Floor event type with no fields of its own; both constructors delegate to the matching BaseEvent
 * constructors.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

public class FloorEvent  extends BaseEvent{
    public FloorEvent() {
    }

    public FloorEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }
}
