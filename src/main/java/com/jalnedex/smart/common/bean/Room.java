/*
 * Data holder for a room: its id and name, the id of its home, and an oroomId string. The
 * accessors and toString are written out by hand, and Lombok @Data skips any method that already
 * exists. Lombok therefore adds only equals, hashCode and a no-argument constructor.
 */
package com.jalnedex.smart.common.bean;

import lombok.Data;

@Data
public class Room {

    private String roomId;

    private String roomName;

    private String homeId;

    private String oroomId;

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setOroomId(String oroomId) {
        this.oroomId = oroomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Builds the string through the getters, so any null field prints as "null".
        return "Room(roomId=" + getRoomId() + ", roomName=" + getRoomName() + ", homeId=" + getHomeId() + ", oroomId=" + getOroomId() + ")";
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getOroomId() {
        return oroomId;
    }
}
