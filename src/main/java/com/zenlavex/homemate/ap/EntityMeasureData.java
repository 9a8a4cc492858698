/*
 * Serializable bean for one measurement reply from a device, holding its cmd and serial, alarm
 * level, battery, usage time, temperature, humidity, HCHO and CO concentrations, timestamp and
 * uid. Fields are set one by one through setters.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * 测量数据实体类
 */
public class EntityMeasureData implements Serializable {

    /**
     * Cmd and serial identify the reply the data came from.
     */
    private int cmd;
    private long serial;

    private int alarmLevel;
    private int batteryValue;
    private int usageTime;

    /**
     * Readings are kept as raw ints; no unit or scaling is applied here.
     */
    private int temperature;
    private int humidity;
    private int hchoConcentration;
    private int coConcentration;
    /**
     * Held as an int, unlike serial, which is a long.
     */
    private int timestamp;

    private String uid;

    /**
     * Getters and setters pass values through unchanged, with no range checks.
     */
    public int getAlarmLevel() {
        return alarmLevel;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public int getCmd() {
        return cmd;
    }

    public int getCoConcentration() {
        return coConcentration;
    }

    public int getHchoConcentration() {
        return hchoConcentration;
    }

    public int getHumidity() {
        return humidity;
    }

    public long getSerial() {
        return serial;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public int getUsageTime() {
        return usageTime;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCoConcentration(int coConcentration) {
        this.coConcentration = coConcentration;
    }

    public void setHchoConcentration(int hchoConcentration) {
        this.hchoConcentration = hchoConcentration;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsageTime(int usageTime) {
        this.usageTime = usageTime;
    }
}
