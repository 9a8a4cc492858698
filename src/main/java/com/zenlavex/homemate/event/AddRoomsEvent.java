/*
 * Reply to adding several rooms in one request, which holds the returned Room list with the base
 * cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Room;

import java.util.List;

/**
 * 批量添加房间返回事件
 */
public class AddRoomsEvent extends BaseEvent {
    private List<Room> rooms;

    public AddRoomsEvent(int cmd, long serial, int result, List<Room> rooms) {
        super(cmd, serial, result);
        // Stores the caller's list reference as is, so later changes to that list show through
        // getRooms.
        this.rooms = rooms;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    @Override
    public String toString() {
        return "AddRoomsEvent{" +
                "rooms=" + rooms +
                "}" + super.toString();
    }
}
