/*
 * Event-bus payload base carrying an action type and an untyped data object; with the no-argument
 * constructor, both start as null.
 */
package com.jalnedex.smart.common.eventbus;

import com.symevel.business.constants.EnumConstants;

/**
 * 事件基类：携带操作类型(添加、删除、修改、选择等)和附带的数据
 */
public class BaseEvent {

    private EnumConstants.ActionType action;
    private Object data;

    public BaseEvent() {
    }

    public BaseEvent(EnumConstants.ActionType action) {
        this.action = action;
    }

    public EnumConstants.ActionType getAction() {
        return action;
    }

    public void setAction(EnumConstants.ActionType action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
