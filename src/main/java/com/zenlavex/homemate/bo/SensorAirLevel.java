/*
 * Carries one air reading for a device: a level number with its text, plus PM2.5 and CO2 values,
 * as a plain Serializable bean.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * @Description:智能空气传感器 级别
 */
public class SensorAirLevel implements Serializable{

    /**
     * Six level numbers, 1 through 6; setLevel stores any int without checking it against them.
     */
    public static final int LEVEL_1=1;
    public static final int LEVEL_2=2;
    public static final int LEVEL_3=3;
    public static final int LEVEL_4=4;
    public static final int LEVEL_5=5;
    public static final int LEVEL_6=6;

    /**
     * Device the reading belongs to; null until setDeviceId is called. levelDesc below starts as
     * "", and pm25Value and co2Value are whole-number ints that start at 0.
     */
    private String deviceId;
    //空气级别
    private int level;
    //空气级别描述
    private String levelDesc="";
    //pm25值
    private int pm25Value;
    //co2值
    private int co2Value;

    /**
     * 获取co2值
     *
     * @return
     */
    public int getCo2Value() {
        return co2Value;
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取级别
     *
     * @return
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取级别描述
     *
     * @return
     */
    public String getLevelDesc() {
        // Returns "" when no description has been set, and null only if setLevelDesc was given
        // null.
        return levelDesc;
    }

    /**
     * 获取pm25值
     *
     * @return
     */
    public int getPm25Value() {
        return pm25Value;
    }

    /**
     * 设置co2值
     *
     * @param co2Value
     */
    public void setCo2Value(int co2Value) {
        this.co2Value = co2Value;
    }

    /**
     * 设置设备id
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置空气级别
     *
     * @param level
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置空气级别描述
     *
     * @param levelDesc
     */
    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    /**
     * 设置pm25值
     *
     * @param pm25Value
     */
    public void setPm25Value(int pm25Value) {
        this.pm25Value = pm25Value;
    }

    @Override
    public String toString() {
        // Prints every field; an unset description shows as ''.
        return "SensorAirLevel{" +
                "deviceId='" + deviceId + '\'' +
                ", level=" + level +
                ", levelDesc='" + levelDesc + '\'' +
                ", pm25Value=" + pm25Value +
                ", co2Value=" + co2Value +
                '}';
    }
}
