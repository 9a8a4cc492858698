/*
 * Shared energy record for one device, user and family: the consumed energy as a string, plus a
 * working time and a type as ints. The day, week and month records extend it and add their period
 * key. The full constructor fills every field, including the uid, delete flag and timestamps held
 * on BaseBo, and marks the record active. The no-arg constructor leaves it inactive with energy
 * "0".
 */
package com.zenlavex.homemate.bo.energy;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * Base Energy.
 */
public class BaseEnergy extends BaseBo {
    private static final long serialVersionUID = -94612607950051822L;
    public static final transient String ENERGY = "energy";
    public static final transient String WORKINGTIME = "workingTime";
    private String deviceId;
    private String userId;
    private String familyId;
    /**
     * Marked transient, so serializers that honor the modifier leave it out. getIsActive and
     * isActive both read this one flag.
     */
    private transient boolean active;
    /**
     * This default applies only to the no-arg constructor. The full constructor overwrites it with
     * whatever is passed, null included.
     */
    private String energy = "0";// 初始化为0
    private int workingTime;
    private int type;


    public String getDeviceId() {
        return deviceId;
    }

    public String getEnergy() {
        return energy;
    }

    public String getFamilyId() {
        return familyId;
    }

    public boolean getIsActive() {
        return active;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getWorkingTime() {
        return workingTime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 工作时长
     *
     * @param workingTime
     */
    public void setWorkingTime(int workingTime) {
        this.workingTime = workingTime;
    }

    public BaseEnergy(String uid, String deviceId, String userId,
                      String familyId, String energy, int workingTime, int type,
                      int delFlag, Long updateTime, Long createTime) {
        super();
        setUid(uid);
        this.deviceId = deviceId;
        this.userId = userId;
        this.familyId = familyId;
        // Records built from full data count as active, while the empty constructor sets this to
        // false.
        this.active = true;
        this.energy = energy;
        this.workingTime = workingTime;
        this.type = type;
        this.setUpdateTime(updateTime);
        this.setDelFlag(delFlag);
        this.setCreateTime(createTime);
    }

    public BaseEnergy() {
        super();
        active = false;
    }

}
