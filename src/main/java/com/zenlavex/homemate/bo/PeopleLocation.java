/*
 * Records how many people are at a parking-spot location or room for a user, with a status and an
 * upload time. It is a plain serializable value object. It is filled either through its setters or
 * through the all-fields constructor.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 定位-嗳车-房间的人
 *
 */
public class PeopleLocation implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 2139133447651749333L;

    /**
     * 用户id
     */
    private String uid;

    /**
     * 家庭成员账号名
     */
    private String userName;

    /**
     * 车位id
     */
    private int locationId;

    /**
     * 房间ID
     */
    private int roomId;

    /**
     * 人数
     */
    private int peopleNum;

    /**
     * 车位状态
     */
    private int status;

    /**
     * 上传时间
     */
    private Long updateTime;

    /**
     * Leaves the int fields at 0 and uid, userName and updateTime null until the setters are
     * called.
     */
    public PeopleLocation() {
    }

    public int getLocationId() {
        return locationId;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    /**
     * updateTime is a boxed Long, so it is null when never set. Unboxing it to a long in that case
     * throws NullPointerException.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Assigns every field in declaration order and stores the arguments as given, without checks.
     */
    public PeopleLocation(String uid, String userName, int locationId, int roomId, int peopleNum, int status, Long updateTime) {
        this.uid = uid;
        this.userName = userName;
        this.locationId = locationId;
        this.roomId = roomId;
        this.peopleNum = peopleNum;
        this.status = status;
        this.updateTime = updateTime;
    }
}
