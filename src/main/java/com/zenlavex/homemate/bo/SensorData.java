/*
 * Holds one set of sensor readings for a device: battery, CO, formaldehyde, temperature, humidity,
 * alarm status and, for air sensors, PM2.5 and CO2, all as ints with an int timestamp. String keys
 * name each value, the long constructor fills most fields in one call, and getTimeStampLong widens
 * the timestamp and multiplies it by 1000. uid lives behind BaseBo; getUid and setUid here only
 * delegate to it.
 */
package com.zenlavex.homemate.bo;

public class SensorData extends BaseBo {

    private static final long serialVersionUID = 2427472151944164940L;

    /**
     * Key strings for the values; UID names the value reached through getUid and setUid rather
     * than a field of this class.
     */
    public final static transient String SENSOR_DATA_LAST_ID = "sensorDataLastId";

    public final static transient String UID = "uid";

    public final static transient String DEVICEID = "deviceId";

    public final static transient String TIMESTAMP = "timestamp";

    public final static transient String BATTERY_VALUE = "batteryValue";

    public final static transient String CO_CONCENTRATION = "coConcentration";

    public final static transient String HCHO_CONCENTRATION = "hchoConcentration";

    public final static transient String TEMP = "temperature";

    public final static transient String HUM = "humidity";

    public final static transient String PM25 = "pm25";

    public final static transient String CO2 = "co2";

    public final static transient String ALARM_STATUS = "alarmStatus";

    private String deviceId;
    /**
     * Stored as an int; getTimeStampLong gives the long form multiplied by 1000.
     */
    private int timestamp;
    private int batteryValue;
    private int coConcentration;
    private int hchoConcentration;
    private int temperature;
    private int humidity;
    private int alarmStatus;
    /*****************************空气传感器增加字段**********************************/
    private int pm25;
    private int co2;
    private String sensorDataLastId;

    /**
     * Only delegates to BaseBo, as setUid below does; no extra state is kept here.
     */
    @Override
    public String getUid() {
        return super.getUid();
    }

    public SensorData() {
    }

    /**
     * Fills every reading except co2, which stays 0. startTime and endTime are accepted but not
     * stored, and uid goes through setUid so it lands in BaseBo. The int arguments follow the
     * field order, so swapping two of them still compiles.
     */
    public SensorData(String sensorDataLastId, String uid, String deviceId, int timestamp, int batteryValue, int coConcentration,
                      int hchoConcentration, int temperature, int humidity, int alarmStatus, int PM25, long startTime, long endTime) {
        this.sensorDataLastId = sensorDataLastId;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.batteryValue = batteryValue;
        this.coConcentration = coConcentration;
        this.hchoConcentration = hchoConcentration;
        this.temperature = temperature;
        this.humidity = humidity;
        this.alarmStatus = alarmStatus;
        this.pm25 = PM25;
        setUid(uid);
    }


    public int getAlarmStatus() {
        return alarmStatus;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public int getCo2() {
        return co2;
    }

    public int getCoConcentration() {
        return coConcentration;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getHchoConcentration() {
        return hchoConcentration;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPm25() {
        return pm25;
    }

    public String getSensorDataLastId() {
        return sensorDataLastId;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Multiplying by 1000L makes the product a long: timestamp 1700000000 gives 1700000000000,
     * which an int multiply by 1000 would overflow past 2147483647.
     */
    public long getTimeStampLong() {
        return timestamp * 1000L;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public void setCo2(int co2) {
        this.co2 = co2;
    }

    public void setCoConcentration(int coConcentration) {
        this.coConcentration = coConcentration;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHchoConcentration(int hchoConcentration) {
        this.hchoConcentration = hchoConcentration;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setSensorDataLastId(String sensorDataLastId) {
        this.sensorDataLastId = sensorDataLastId;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setUid(String uid) {
        super.setUid(uid);

    }

    @Override
    public String toString() {
        // Prints every reading and the last id; uid is not included.
        return "SensorData{" +
                "sensorDataLastId='" + sensorDataLastId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", timestamp=" + timestamp +
                ", batteryValue=" + batteryValue +
                ", coConcentration=" + coConcentration +
                ", hchoConcentration=" + hchoConcentration +
                ", temperature=" + temperature +
                ", humidity=" + humidity +
                ", pm25=" + pm25 +
                ", co2=" + co2 +
                ", alarmStatus=" + alarmStatus +
                '}';
    }

}
