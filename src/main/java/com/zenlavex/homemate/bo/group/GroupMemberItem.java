/*
 * List item for a device shown under a device group sorted by room. It pairs the Device with its
 * GroupMember record and the room and floor names used for display. The multi-floor flag decides
 * whether the floor name is shown before the room name.
 */
package com.zenlavex.homemate.bo.group;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.item.BaseItem;

/**
 * 在按房间分的设备组下的 设备列表 item
 */


public class GroupMemberItem extends BaseItem {
    /**
     * 所属的房间名
     */
    private String roomName;

    /**
     * 所属的楼层名
     */
    private String floorName;
    private Device device;
    private GroupMember groupMember;
    private boolean isMultiFloors = false;

    public Device getDevice() {
        return device;
    }

    public String getFloorName() {
        return floorName;
    }

    /**
     * Prefixes the floor only when floorName is non-empty and isMultiFloors is true. For example,
     * floor "1F", room "Kitchen" and multi-floor true give "1F Kitchen". With the flag false or an
     * empty floor, the result is "Kitchen"; a null roomName then gives null.
     */
    public String getFloorRoomName() {

        return !TextUtils.isEmpty(floorName) && isMultiFloors() ? floorName + " " + roomName : roomName;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    @Override
    public String getName() {
        // Returns an empty string, not null, when no device is set.
        return device != null ? device.getDeviceName() : "";
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isMultiFloors() {
        return isMultiFloors;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }

    public void setMultiFloors(boolean multiFloors) {
        isMultiFloors = multiFloors;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        return "GroupMemberItem{" +
                "roomName='" + roomName + '\'' +
                ", floorName='" + floorName + '\'' +
                ", device=" + device +
                ", groupMember=" + groupMember +
                ", isMultiFloors=" + isMultiFloors +
                '}';
    }
}
