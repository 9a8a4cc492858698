/*
 * Reply to deleting a room, which keeps the room id given for the request.
 */
package com.zenlavex.homemate.event;

/**
 * 删除房间返回事件
 */
public class DeleteRoomEvent extends BaseEvent {
    private String roomId;

    public DeleteRoomEvent(int cmd, long serial, int result, String roomId) {
        super(cmd, serial, result);
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        // Prints roomId in braces, then the base event's toString.
        return "DeleteRoomEvent{" +
                "roomId=" + roomId +
                "}" + super.toString();
    }
}
