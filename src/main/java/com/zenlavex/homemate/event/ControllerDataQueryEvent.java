/*
 * Reply to a controller data query; it is built from an already formed BaseEvent and then gets the
 * returned list of ControllerData attached to it.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ControllerData;

import java.util.List;

/**
 * 查询控制器数据返回事件
 */
public class ControllerDataQueryEvent extends BaseEvent {
    private List<ControllerData> controllerDataList;

    public ControllerDataQueryEvent(BaseEvent baseEvent, List<ControllerData> controllerDataList) {
        // The base fields come from the given event through the base constructor, not from
        // separate cmd, serial and result arguments.
        super(baseEvent);
        this.controllerDataList = controllerDataList;
    }

    @Override
    public String toString() {
        return "ControllerDataQueryEvent{" +
                "controllerDataList=" + controllerDataList +
                "}" + super.toString();
    }
}
