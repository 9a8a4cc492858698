/*
 * Reply to adding a floor, which keeps the Floor that came back next to the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Floor;

/**
 * 添加楼层返回事件
 */
public class AddFloorEvent extends BaseEvent {
    private Floor floor;

    public AddFloorEvent(int cmd, long serial, int result, Floor floor) {
        super(cmd, serial, result);
        this.floor = floor;
    }

    public Floor getFloor() {
        return floor;
    }

    @Override
    public String toString() {
        // Prints the floor (or null) in braces, then the base event's toString.
        return "AddFloorEvent{" +
                "floor=" + floor +
                "}" + super.toString();
    }
}
