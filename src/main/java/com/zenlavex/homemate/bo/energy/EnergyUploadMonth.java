/*
 * Per-month energy total, built the same way as the day record, with a month string and its own id
 * on top of BaseEnergy.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 能源统计（月）
 */
public class EnergyUploadMonth extends BaseEnergy {
    private static final long serialVersionUID = 7206258383816812589L;
    public static final transient String ENERGYUPLOADMONTHID = "energyUploadMonthId";
    public static final transient String MONTH = "month";
    private String energyUploadMonthId;
    private String month;

    /**
     * Keeps BaseEnergy's defaults: inactive, energy "0", and id and month null.
     */
    public EnergyUploadMonth() {
    }

    public String getEnergyUploadMonthId() {
        return energyUploadMonthId;
    }


    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // Lists only the month fields; the tail comes from BaseBo, since BaseEnergy adds no
        // toString.
        return "EnergyUploadMonth{" +
                "energyUploadMonthId='" + energyUploadMonthId + '\'' +
                ", month='" + month + '\'' +
                '}' + super.toString();
    }

    /**
     * The id and month follow familyId in this list. All other arguments go to BaseEnergy, which
     * also marks the record active.
     */
    public EnergyUploadMonth(String uid, String deviceId, String userId, String familyId, String energyUploadMonthId, String month, String energy, int workingTime, int type, int delFlag, Long updateTime, Long createTime) {
        super(uid, deviceId, userId, familyId, energy, workingTime, type, delFlag, updateTime, createTime);
        this.energyUploadMonthId = energyUploadMonthId;
        this.month = month;
    }


}
