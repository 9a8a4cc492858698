/*
 * Carries one point of an hourly data report: a time label such as 12:00, a data type such as
 * temperature or humidity, and the average, minimum and maximum as Float values that stay null
 * when absent. uid, familyId and deviceId are transient, so Java serialization drops them.
 */
package com.zenlavex.homemate.bo;

/**
 * @Description:数据报表
 */
public class SensorHourData extends BaseBo {

    private static final long serialVersionUID = -2380469064711335683L;

    /**
     * 数据时间，格式：12:00
     */
    public final static transient String TIME = "time";
    /**
     * 平均值
     */
    public final static transient String AVERAGE = "average";
    /**
     * 最小值
     */
    public final static transient String MIN = "min";
    /**
     * 最大值
     */
    public final static transient String MAX = "max";
    /**
     * 数据类型：如温度、湿度
     */
    public final static transient String DATATYPE = "dataType";
    /**
     * getUid and setUid are overridden to read and write this field instead of calling the BaseBo
     * versions, so a uid set on this class is held only here.
     */
    private transient String uid;
    private transient String familyId;
    private transient String deviceId;

    /**
     * 数据时间，格式：12:00
     */
    private String time;
    /**
     * 数据类型：如温度、湿度
     */
    private String dataType;
    /**
     * 平均值
     */
    private Float average = null;
    /**
     * 最小值
     */
    private Float min;
    /**
     * 最大值
     */
    private Float max;

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * May return null; unboxing the result into a float without a check throws
     * NullPointerException, and getMin and getMax behave the same way.
     */
    public Float getAverage() {
        return average;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public Float getMax() {
        return max;
    }

    public Float getMin() {
        return min;
    }

    public String getTime() {
        return time;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAverage(Float average) {
        this.average = average;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints only time and average.
        return "SensorHourData{" +
                "time='" + time + '\'' +
                ", average=" + average +
                '}';
    }
}
