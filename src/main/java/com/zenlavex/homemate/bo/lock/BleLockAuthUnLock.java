/*
 * Serializable data holder for one user's permission on a lock. It carries identity fields (name,
 * phone, uid, userId, deviceId) and access fields (start, effect and end times, a count, a user
 * type and a push flag). It has no logic beyond getters, setters and toString, and
 * AutonomouslyLockAuthUnLock extends it with password data.
 */
package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

/**
 * Description: 米兰门锁门锁权限信息的实体类
 */
public class BleLockAuthUnLock implements Serializable {
    private String userName;//用户昵称
    private String phone;//手机
    private String uid;//用户id
    private String deviceId;
    /**
     * An int, kept apart from the String uid above, although both are marked as user ids.
     */
    private int userId;//用户id
    /**
     * startTime, effectTime and endTime are plain ints; no unit or ordering is enforced here.
     */
    private int startTime;//开始时间
    private int effectTime;
    /**
     * No range check; any int is kept.
     */
    private int number;
    private int type;//用户类型
    private int endTime;//结束时间
    /**
     * Stored as an int, not a boolean, so values other than 0 and 1 are accepted.
     */
    private int isPush;//是否推送

    public String getDeviceId() {
        return deviceId;
    }

    public int getEffectTime() {
        return effectTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEffectTime(int effectTime) {
        this.effectTime = effectTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BleLockAuthUnLock{");
        sb.append("userName='").append(userName).append('\'');
        // toString includes the phone number and user name, so logging this object writes them
        // out.
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", userId=").append(userId);
        sb.append(", startTime=").append(startTime);
        sb.append(", effectTime=").append(effectTime);
        sb.append(", number=").append(number);
        sb.append(", type=").append(type);
        sb.append(", endTime=").append(endTime);
        sb.append(", isPush=").append(isPush);
        sb.append('}');
        return sb.toString();
    }
}
