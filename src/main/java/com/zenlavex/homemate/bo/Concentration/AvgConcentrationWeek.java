/*
 * Holds one week's aggregated sensor readings for a device: the averages and min/max values come
 * from BaseAvgConcentration, and this class adds a week id and a week label.
 */
package com.zenlavex.homemate.bo.Concentration;

public class AvgConcentrationWeek extends BaseAvgConcentration {
    public static final transient String AvgConcentrationWeek_ID = "sensorDataWeekId";
    public static final transient String WEEK = "week";
    private static final long serialVersionUID = 9134218779866224605L;

    private String avgConcentrationWeekId;
    private String week;

    public AvgConcentrationWeek(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationWeekId, String week, int delFlag, long updateTime, long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, delFlag, updateTime, createTime);
        this.avgConcentrationWeekId = avgConcentrationWeekId;
        this.week = week;
        // The week label is also copied into the base time field so getTime() returns it. A later
        // setWeek changes only week, and time keeps the original label.
        setTime(week);
    }

    public String getAvgConcentrationWeekId() {
        return avgConcentrationWeekId;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
