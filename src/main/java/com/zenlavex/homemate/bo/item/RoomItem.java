/*
 * List item holding a Room with its floor name and a multi-floor flag; it only stores and returns
 * these values, and toString adds the parent's text.
 */
package com.zenlavex.homemate.bo.item;

import com.zenlavex.homemate.bo.Room;

/**
 * RoomItem
 */

public class RoomItem extends BaseItem {

    /**
     * Null until setRoom is called; nothing here checks it.
     */
    private Room room;
    /**
     * 楼层名
     */
    private String floorName;
    /**
     * 是否多楼层
     */
    private boolean multiFloors;

    /**
     * 得到楼层名
     *
     * @return
     */
    public String getFloorName() {
        return floorName;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * 是否多楼层，是,显示楼层名
     *
     * @return
     */
    public boolean isMultiFloors() {
        return multiFloors;
    }

    /**
     * 设置楼层名
     *
     * @param floorName
     */
    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * 是否多楼层，是,显示楼层名
     *
     * @param multiFloors
     */
    public void setMultiFloors(boolean multiFloors) {
        this.multiFloors = multiFloors;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    @Override
    public String toString() {
        // The parent's toString is appended after the closing brace and a space.
        return "RoomItem{" +
                "room=" + room +
                ", floorName='" + floorName + '\'' +
                ", multiFloors=" + multiFloors +
                "} " + super.toString();
    }
}
