/*
 * Reply to adding a room, which carries the Room that came back next to the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Room;

/**
 * 添加房间返回事件
 */
public class AddRoomEvent extends BaseEvent {
    private Room room;

    public AddRoomEvent(int cmd, long serial, int result, Room room) {
        super(cmd, serial, result);
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    @Override
    public String toString() {
        // Prints the room in braces, then appends the base event's text.
        return "AddRoomEvent{" +
                "room=" + room +
                "}" + super.toString();
    }
}
