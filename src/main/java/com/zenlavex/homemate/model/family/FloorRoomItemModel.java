package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Room;

import java.io.Serializable;

/**
 * Serializable list item pairing a floor with a room and an authority flag. The flag defaults to
 * true, and toString prints only the floor and room.
 */
public class FloorRoomItemModel implements Serializable {
    private boolean isAuthority = true;
    public Floor floor;
    public Room room;

    public Floor getFloor() {
        return floor;
    }

    public boolean getIsAuthority() {
        return isAuthority;
    }

    public Room getRoom() {
        return room;
    }

    public void setFloor(Floor floor) {
        this.floor = floor;
    }

    public void setIsAuthority(boolean authority) {
        isAuthority = authority;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    @Override
    public String toString() {
        return "FloorRoomItemModel{" +
                "floor=" + floor +
                ", room=" + room +
                '}';
    }
}
