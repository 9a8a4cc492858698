/*
 * Shared state for aggregated CO, HCHO, temperature and humidity readings of one device within a
 * user and family, extended by the hour, day, week and month classes. Each quantity has a float
 * average and an int minimum and maximum. A time label, a distribution value and a flag sit beside
 * them as transient fields. The full constructor stores every value as given and passes the uid,
 * delete flag and timestamps to the setters inherited from BaseBo.
 */
package com.zenlavex.homemate.bo.Concentration;

import com.zenlavex.homemate.bo.BaseBo;

public class BaseAvgConcentration extends BaseBo {
    /**
     * Key strings whose text equals the matching field names below; for example, AVG_CO is "avgCO"
     * and MAX_HUMIDITY is "maxHumidity".
     */
    public static final transient String AVG_HUMIDITY = "avgHumidity";
    public static final transient String AVG_TEMP = "avgTemp";
    public static final transient String AVG_HCHO = "avgHCHO";
    public static final transient String AVG_CO = "avgCO";
    public static final transient String MIN_HUMIDITY = "minHumidity";
    public static final transient String MAX_HUMIDITY = "maxHumidity";
    public static final transient String MIN_TEMP = "minTemp";
    public static final transient String MAX_TEMP = "maxTemp";
    public static final transient String MIN_HCHO = "minHCHO";
    public static final transient String MAX_HCHO = "maxHCHO";
    public static final transient String MIN_CO = "minCO";
    public static final transient String MAX_CO = "maxCO";
    private static final long serialVersionUID = -3908295681380036673L;
    /**
     * 时间
     */
    private transient String time;
    /**
     * Like time, avgDistributionBox and nullFlag are transient, so serialization that honours the
     * modifier leaves them out. Neither constructor sets them; they change only through their
     * setters.
     */
    private transient float avgDistributionBox;
    /**
     * Read through isNull() and written through setNull(). It starts false and does not depend on
     * whether any other field is null.
     */
    private transient boolean nullFlag = false;

    /**
     * These three ids are public fields and also have getters and setters, so they can be changed
     * without going through a setter.
     */
    public String userId;
    public String familyId;
    public String deviceId;

    /**
     * The averages are floats, while the minimum and maximum fields below are ints, so a minimum
     * or maximum cannot hold a fractional part.
     */
    private float avgCO;
    private float avgHCHO;
    private float avgTemp;
    private float avgHumidity;

    private int minCO;
    private int maxCO;

    private int minHCHO;
    private int maxHCHO;

    private int minTemp;
    private int maxTemp;

    private int minHumidity;
    private int maxHumidity;

    /**
     * Numbers start at zero and strings at null. The hour subclass depends on this constructor and
     * then fills the fields through setters.
     */
    public BaseAvgConcentration() {

    }

    public float getAvgCO() {
        return avgCO;
    }

    public float getAvgDistributionBox() {
        return avgDistributionBox;
    }

    public float getAvgHCHO() {
        return avgHCHO;
    }

    public float getAvgHumidity() {
        return avgHumidity;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getMaxCO() {
        return maxCO;
    }

    public int getMaxHCHO() {
        return maxHCHO;
    }

    public int getMaxHumidity() {
        return maxHumidity;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinCO() {
        return minCO;
    }

    public int getMinHCHO() {
        return minHCHO;
    }

    public int getMinHumidity() {
        return minHumidity;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the separately set nullFlag. It does not check the data fields, so a record with
     * all-zero readings still reports false unless setNull(true) was called.
     */
    public boolean isNull() {
        return nullFlag;
    }

    public void setAvgCO(float avgCO) {
        this.avgCO = avgCO;
    }

    public void setAvgDistributionBox(float avgDistributionBox) {
        this.avgDistributionBox = avgDistributionBox;
    }

    public void setAvgHCHO(float avgHCHO) {
        this.avgHCHO = avgHCHO;
    }

    public void setAvgHumidity(float avgHumidity) {
        this.avgHumidity = avgHumidity;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setMaxCO(int maxCO) {
        this.maxCO = maxCO;
    }

    public void setMaxHCHO(int maxHCHO) {
        this.maxHCHO = maxHCHO;
    }

    public void setMaxHumidity(int maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinCO(int minCO) {
        this.minCO = minCO;
    }

    public void setMinHCHO(int minHCHO) {
        this.minHCHO = minHCHO;
    }

    public void setMinHumidity(int minHumidity) {
        this.minHumidity = minHumidity;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setNull(boolean nullFlag) {
        this.nullFlag = nullFlag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The arguments run from the three ids, to the four averages, to min/max pairs in the order
     * CO, HCHO, temperature, humidity, then the delete flag and the two timestamps. No check makes
     * min ≤ max. The uid, delFlag, updateTime and createTime go through inherited setters rather
     * than local fields.
     */
    public BaseAvgConcentration(String uid, String userId, String familyId, String deviceId, float avgCO, float avgHCHO, float avgTemp, float avgHumidity, int minCO, int maxCO, int minHCHO, int maxHCHO, int minTemp, int maxTemp, int minHumidity, int maxHumidity, int delFlag, long updateTime, long createTime) {
        setUid(uid);
        this.userId = userId;
        this.familyId = familyId;
        this.deviceId = deviceId;
        this.avgCO = avgCO;
        this.avgHCHO = avgHCHO;
        this.avgTemp = avgTemp;
        this.avgHumidity = avgHumidity;
        this.minCO = minCO;
        this.maxCO = maxCO;
        this.minHCHO = minHCHO;
        this.maxHCHO = maxHCHO;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
        setDelFlag(delFlag);
        setUpdateTime(updateTime);
        setCreateTime(createTime);
    }
}
