/*
 * Holds one month's aggregated sensor readings for a device: the averages and min/max values come
 * from BaseAvgConcentration, and this class adds a month id and a month label.
 */
package com.zenlavex.homemate.bo.Concentration;

public class AvgConcentrationMonth extends BaseAvgConcentration {
    public static final transient String AvgConcentrationMonth_ID = "sensorDataMonthId";
    public static final transient String MONTH = "month";
    private static final long serialVersionUID = -8709669483787284099L;

    private String avgConcentrationMonthId;
    private String month;

    public AvgConcentrationMonth(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationMonthId, String month, int delFlag, long updateTime, long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, delFlag, updateTime, createTime);
        this.avgConcentrationMonthId = avgConcentrationMonthId;
        this.month = month;
        // The month label is also copied into the base time field so that getTime() returns it.
        // setMonth later updates only month, so time keeps the label passed to the constructor.
        setTime(month);
    }

    public String getAvgConcentrationMonthId() {
        return avgConcentrationMonthId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
