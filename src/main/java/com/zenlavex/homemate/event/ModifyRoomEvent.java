/*
 * Reply to modifying a room, which carries the Room returned next to the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Room;

/**
 * 修改房间返回事件
 */
public class ModifyRoomEvent extends BaseEvent {
    private Room room;

    public ModifyRoomEvent(int cmd, long serial, int result, Room room) {
        super(cmd, serial, result);
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }

    @Override
    public String toString() {
        // Prints the room in braces, then appends the base event's text.
        return "ModifyRoomEvent{" +
                "room=" + room +
                "}" + super.toString();
    }
}
