/*
 * Reports the result of changing a member's room authority, echoing the room id and authorization
 * flag; both are set in the constructor and read only by toString.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 修改成员房间权限返回事件
 */
public class ModifyAuthroityRoomEvent extends BaseEvent {
    /**
     * Held as an int flag rather than a boolean.
     */
    private int isAuthorized;
    private String roomId;

    public ModifyAuthroityRoomEvent(int cmd, long serial, int result, int isAuthorized, String roomId) {
        super(cmd, serial, result);
        this.isAuthorized = isAuthorized;
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "ModifyAuthroityRoomEvent{" +
                "isAuthorized=" + isAuthorized +
                ", roomId=" + roomId +
                "}" + super.toString();
    }
}
