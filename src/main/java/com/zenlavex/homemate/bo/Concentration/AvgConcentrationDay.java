/*
 * Holds one day's aggregated sensor readings for a device: the float averages and int minimum and
 * maximum values come from BaseAvgConcentration, and this class adds a day id and a day label.
 */
package com.zenlavex.homemate.bo.Concentration;

public class AvgConcentrationDay extends BaseAvgConcentration {
    public static final transient String AvgConcentrationDay_ID = "sensorDataDayId";
    public static final transient String DAY = "day";
    private static final long serialVersionUID = 7712807734245267874L;

    private String avgConcentrationDayId;
    private String day;

    public AvgConcentrationDay(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationDayId, String day, int delFlag, long updateTime, long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, delFlag, updateTime, createTime);
        this.avgConcentrationDayId = avgConcentrationDayId;
        this.day = day;
        // The day label is also copied into the base class's time field, so getTime() returns it.
        // A later setDay changes only day, and time keeps the label given here.
        setTime(day);
    }

    public String getAvgConcentrationDayId() {
        return avgConcentrationDayId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
