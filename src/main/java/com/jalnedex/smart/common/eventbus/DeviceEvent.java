/*
 * Event type for device actions that passes its action type to the BaseEvent constructor.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

//设备操作的事件
public class DeviceEvent extends BaseEvent{
    public DeviceEvent(EnumConstants.ActionType actionType) {
        super(actionType);
    }
}
