/*
 * Generic Lombok carrier of a typed data payload, a task kind and a display name.
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

@Data
public class TaskEvent<T> {

    private T data;

    private TaskEventType type;

    private String displayName;

    /**
     * The constant names mix lower and upper camel case, so any code that matches them by name()
     * must use these exact spellings.
     */
    public enum TaskEventType {

        selectDeviceAction,

        addSecurityAction,

        selectSecurityAction,

        addNotificationAction,

        editNotificationAction,
        setVoiceAction,

        LinkageAttribute,

        /**
         * 地暖
         */
        FloorHeatingAttribute,

        //新风
        FreshAirAttribute,

        //灯光
        DimmingAndColorAttribute,

        //空调
        AirConditionAttribute,

        //窗帘
        CurtainAttribute,

        Delay,
        addIndividuationVoice
    }
}
