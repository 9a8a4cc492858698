/*
 * List item that wraps a Device together with the names of its room and floor and a flag marking
 * multiple floors. getFloorRoomName combines these for display, and getName takes the name from
 * the wrapped device.
 */
package com.zenlavex.homemate.bo.item;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;

/**
 * @Description:设备项实体。扩展了设备bo,增加了房间，楼层属性
 */
public class DeviceItem extends BaseItem {

    /**
     * 房间名
     */
    private String roomName;
    /**
     * 楼层名
     */
    private String floorName;
    /**
     * 是否多楼层
     */
    private boolean isMultiFloors = false;
    /**
     * 设备信息
     */
    private Device device;

    public Device getDevice() {
        return device;
    }

    /**
     * 得到楼层名
     *
     * @return
     */
    public String getFloorName() {
        return floorName;
    }

    public String getFloorRoomName() {
        // Adds the floor only when the multi-floor flag is set and the floor name is non-empty;
        // for example, floor "F1" and room "Kitchen" give "F1 Kitchen". Otherwise it returns
        // roomName as is, which may be null.
        if (!TextUtils.isEmpty(floorName) && isMultiFloors()) {
            return floorName + " " + roomName;
        } else {
            return roomName;
        }
    }

    @Override
    public String getName() {
        // Returns an empty string rather than null when no device is set.
        return device != null ? device.getDeviceName() : "";
    }

    /**
     * 得到房间名
     *
     * @return
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * 是否多楼层，是,显示楼层名
     *
     * @return
     */
    public boolean isMultiFloors() {
        return isMultiFloors;
    }

    public void setDevice(Device device) {
        this.device = device;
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
     * @param isMultiFloors
     */
    public void setMultiFloors(boolean isMultiFloors) {
        this.isMultiFloors = isMultiFloors;
    }

    /**
     * 设置房间名
     *
     * @param roomName
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceItem{");
        sb.append("roomName='").append(roomName).append('\'');
        sb.append(", floorName='").append(floorName).append('\'');
        // Uses getName, so the logged name is empty when there is no device.
        sb.append(", name='").append(getName()).append('\'');
        sb.append(", itemType=").append(getItemType());
        sb.append(", isMultiFloors=").append(isMultiFloors());
        sb.append(", device=").append(device);
        sb.append('}');
        return sb.toString();
    }

}
