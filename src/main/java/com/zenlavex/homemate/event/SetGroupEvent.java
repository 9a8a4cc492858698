/*
 * Extends GroupEvent rather than BaseEvent and carries the modified device group, which is filled
 * in through setGroup after construction.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.group.DeviceGroup;

/**
 * 修改组返回事件
 */
public class SetGroupEvent extends GroupEvent {
    /**
     * Null until setGroup is called.
     */
    private DeviceGroup group;

    public SetGroupEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public DeviceGroup getGroup() {
        return group;
    }

    public void setGroup(DeviceGroup group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "SetGroupEvent{" +
                "group=" + group +
                "}" + super.toString();
    }
}
