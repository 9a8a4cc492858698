/*
 * Holds one hour's aggregated sensor readings for a device, on top of BaseAvgConcentration, with
 * an hour id and an hour label that can be set through setters or the full constructor.
 */
package com.zenlavex.homemate.bo.Concentration;

public class AvgConcentrationHour extends BaseAvgConcentration {

    public static final transient String HOUR = "hour";
    private static final long serialVersionUID = -2326691387960877544L;

    private String avgConcentrationHourId;
    private String hour;

    /**
     * Every field stays at its default (null or zero) until the setters fill it.
     */
    public AvgConcentrationHour() {
    }

    public String getAvgConcentrationHourId() {
        return avgConcentrationHourId;
    }

    public String getHour() {
        return hour;
    }

    public void setAvgConcentrationHourId(String avgConcentrationHourId) {
        this.avgConcentrationHourId = avgConcentrationHourId;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * Unlike the day, week and month constructors, this one does not call setTime. getTime()
     * therefore stays null until setTime is called separately, even though hour is set.
     */
    public AvgConcentrationHour(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, String avgConcentrationHourId, String hour, int delFlag, long updateTime, long createTime) {
        super(uid, userId, familyId, deviceId, avgCO, avgHCHO, avgTemp, avgHumidity, minCO, maxCO, minHCHO, maxHCHO, minTemp, maxTemp, minHumidity, maxHumidity, delFlag, updateTime, createTime);
        this.avgConcentrationHourId = avgConcentrationHourId;
        this.hour = hour;
    }
}
