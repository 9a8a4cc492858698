/*
 * Room record holding its id, name, floor, type, image address, ordering number and default flag,
 * plus the BaseBo fields set through inherited setters. String constants spell the field names.
 * Equality comes in three strengths. equals compares roomId alone. isEquals adds floorId.
 * isAllEquals also compares name, image, type and sequence, but not the default flag.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

public class Room extends BaseBo {

    /**
     * 房间图片
     */
    public static final transient String IMAGE_URL = "imgUrl";
    /**
     * 房间名
     */
    public static final transient String ROOM_NAME = "roomName";
    /**
     * 房间id
     */
    public static final transient String ROOM_ID = "roomId";
    /**
     * 排序
     */
    public static final transient String ROOM_SEQUENCE = "sequence";
    /**
     * 房间类型
     */
    public static final transient String ROOM_TYPE = "roomType";

    /**
     * 楼层
     */
    public static final transient String FLOOR_ID = "floorId";
    // 默认为int的最大值
    private int sequence = Integer.MAX_VALUE;
    /**
     * 房间id
     */
    private String roomId;
    /**
     * 房间名称
     */
    private String roomName;
    /**
     * 楼层id
     */
    private String floorId;
    /**
     * 是否是默认房间
     */
    private boolean isDefaultRoom;
    /**
     * 房间类型
     */
    private int roomType;
    /**
     * 房间图片地址
     */
    private String imgUrl;

    private static final long serialVersionUID = -7995813814711984798L;

    public Room() {
    }

    /**
     * updateTime must not be null because it is unboxed. imgUrl, isDefaultRoom and sequence keep
     * their defaults, so sequence stays Integer.MAX_VALUE.
     */
    public Room(String uid, String userName, String roomId, String roomName, String floorId, int roomType,
                int delFlag, Long updateTime) {
        setUid(uid);
        setDelFlag(delFlag);
        setUpdateTime(updateTime.longValue());
        this.roomId = roomId;
        this.roomName = roomName;
        this.floorId = floorId;
        this.roomType = roomType;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isDefaultRoom() {
        return isDefaultRoom;
    }

    /**
     * 1.根据roomId判断房间是否相等<br>
     * 2.根据floorId判断所属楼层是否相同
     */
    public boolean isEquals(Room another) {
        if (another != null &&
                StringUtil.isEqual(another.getRoomId(), getRoomId()) &&
                StringUtil.isEqual(another.getFloorId(), getFloorId())) {
            return true;
        }
        return false;
    }


    /**
     * 全局所有属性对比
     */
    public boolean isAllEquals(Room another) {
        // isDefaultRoom is left out, so rooms that differ only in that flag count as equal. A room
        // whose sequence was never set (Integer.MAX_VALUE) differs from an otherwise identical
        // room set to 0.
        if (another != null &&
                StringUtil.isEqual(another.getRoomId(), getRoomId()) &&
                StringUtil.isEqual(another.getFloorId(), getFloorId()) &&
                StringUtil.isEqual(another.getRoomName(), getRoomName()) &&
                StringUtil.isEqual(another.getImgUrl(), getImgUrl()) &&
                another.getRoomType() == getRoomType() &&
                another.getSequence() == getSequence()) {
            return true;
        }
        return false;
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object another) {
        // Only roomId decides: rooms with id r1 on floors f1 and f2 are equal here but not by
        // isEquals. The receiver's roomId is dereferenced, so it must be set before equals is
        // called.
        if (another instanceof Room) {
            Room room = (Room) another;
            if (room != null && this.roomId.equals(room.getRoomId())) {
                return true;
            }
        }
        return false;
    }

    public void setDefaultRoom(boolean isDefaultRoom) {
        this.isDefaultRoom = isDefaultRoom;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Prints the room fields first, then appends BaseBo's toString.
     */
    @Override
    public String toString() {
        return "Room{" +
                "roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", floorId='" + floorId + '\'' +
                ", roomType=" + roomType +
                ", sequence=" + sequence +
                ", isDefaultRoom=" + isDefaultRoom +
                ", imgUrl='" + imgUrl + '\'' +
                "} " + super.toString();
    }
}
