/*
 * Per-day energy total: the device, user, family, energy and working time fields from BaseEnergy,
 * plus a day string and its own record id.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 能源统计（天）
 */
public class EnergyUploadDay extends BaseEnergy {
    private static final long serialVersionUID = -637204602971139270L;
    private String energyUploadDayId;
    private String day;
    public static final transient String ENERGYUPLOADDAYID = "energyUploadDayId";
    public static final transient String DAY = "day";

    /**
     * Keeps BaseEnergy's no-arg defaults: inactive, energy "0", and id and day null.
     */
    public EnergyUploadDay() {
    }

    public String getDay() {
        return day;
    }

    public String getEnergyUploadDayId() {
        return energyUploadDayId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnergyUploadDayId(String energyUploadDayId) {
        this.energyUploadDayId = energyUploadDayId;
    }

    @Override
    public String toString() {
        // BaseEnergy has no toString, so the appended part comes from BaseBo and does not list
        // deviceId, energy or workingTime.
        return "EnergyUploadDay{" +
                "energyUploadDayId='" + energyUploadDayId + '\'' +
                ", day='" + day + '\'' +
                '}' + super.toString();
    }

    /**
     * The day id and day sit between familyId and energy in this parameter list, but are set after
     * the super call. Callers must keep this order: the middle arguments are all Strings, so a
     * swap still compiles.
     */
    public EnergyUploadDay(String uid, String deviceId, String userId, String familyId, String energyUploadDayId, String day, String energy, int workingTime, int type, int delFlag, Long updateTime, Long createTime) {
        super(uid, deviceId, userId, familyId, energy, workingTime, type, delFlag, updateTime, createTime);
        this.energyUploadDayId = energyUploadDayId;
        this.day = day;
    }


}
