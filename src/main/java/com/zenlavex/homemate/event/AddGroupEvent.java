/*
 * Reply to adding a device group; it extends GroupEvent, and unlike the constructor-filled events
 * here, it takes its DeviceGroup later through a setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.group.DeviceGroup;

/**
 * 添加组返回事件
 */
public class AddGroupEvent extends GroupEvent {
    /**
     * Stays null after construction until setGroup is called, so getGroup returns null if read
     * before the group is filled in.
     */
    private DeviceGroup group;

    public AddGroupEvent(int cmd, long serial, int result) {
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
        return "AddGroupEvent{" +
                "group=" + group +
                "}" + super.toString();
    }
}
