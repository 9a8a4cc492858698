/*
 * Reply to deleting a floor, which keeps the floor id that was deleted next to the base cmd,
 * serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 删除楼层返回事件
 */
public class DeleteFloorEvent extends BaseEvent {
    private String floorId;

    public DeleteFloorEvent(int cmd, long serial, int result, String floorId) {
        super(cmd, serial, result);
        this.floorId = floorId;
    }

    public String getFloorId() {
        return floorId;
    }

    @Override
    public String toString() {
        // Prints floorId in braces, then the base event's toString.
        return "DeleteFloorEvent{" +
                "floorId=" + floorId +
                "}" + super.toString();
    }
}
