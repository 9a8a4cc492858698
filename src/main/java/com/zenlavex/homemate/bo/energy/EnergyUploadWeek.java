/*
 * Per-week energy total: BaseEnergy's fields plus a week string and its own id, with key constants
 * for map or column access.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 能源统计（周）
 *
 */
public class EnergyUploadWeek extends BaseEnergy {
    private static final long serialVersionUID = -8861297361493738104L;
    private String energyUploadWeekId;
    private String week;
    public static final transient String ENERGYUPLOADWEEKID = "energyUploadWeekId";
    public static final transient String WEEK = "week";

    /**
     * Stays inactive with energy "0" until the setters fill it.
     */
    public EnergyUploadWeek() {
    }

    public String getEnergyUploadWeekId() {
        return energyUploadWeekId;
    }

    public String getWeek() {
        return week;
    }

    public void setEnergyUploadWeekId(String energyUploadWeekId) {
        this.energyUploadWeekId = energyUploadWeekId;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        // Unlike the day and month records, this puts a space between the closing brace and
        // BaseBo's toString output.
        return "EnergyUploadWeek{" +
                "energyUploadWeekId='" + energyUploadWeekId + '\'' +
                ", week='" + week + '\'' +
                "} " + super.toString();
    }

    /**
     * Uses the same argument order as the day and month records: uid, deviceId, userId and
     * familyId first, then the week id and week, then energy and the numeric fields. BaseEnergy
     * receives everything except the two week fields and sets active.
     */
    public EnergyUploadWeek(String uid, String deviceId, String userId, String familyId, String energyUploadWeekId, String week, String energy, int workingTime, int type, int delFlag, Long updateTime, Long createTime) {
        super(uid, deviceId, userId, familyId, energy, workingTime, type, delFlag, updateTime, createTime);
        this.energyUploadWeekId = energyUploadWeekId;
        this.week = week;
    }
}
