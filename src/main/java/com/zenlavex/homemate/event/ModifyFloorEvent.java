/*
 * Reply to modifying a floor, which carries the Floor returned next to the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Floor;

/**
 * 修改楼层返回事件
 */
public class ModifyFloorEvent extends BaseEvent {
    private Floor floor;

    public ModifyFloorEvent(int cmd, long serial, int result, Floor floor) {
        super(cmd, serial, result);
        this.floor = floor;
    }

    public Floor getFloor() {
        return floor;
    }

    @Override
    public String toString() {
        // Prints the floor in braces, then the base event's toString.
        return "ModifyFloorEvent{" +
                "floor=" + floor +
                "}" + super.toString();
    }
}
