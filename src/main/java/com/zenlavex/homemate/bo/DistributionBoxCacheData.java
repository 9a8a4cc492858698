/*
 * Caches one distribution box's latest electrical readings and alarm settings for a device:
 * voltage, current, frequency, power, power factor, energy, thresholds, overload bit modes and
 * alarm and self-check masks. All of these are held as raw ints, and this class does no scaling or
 * checking. Device identity is kept in deviceId, extAddr and a uid field that takes over the base
 * class uid through an overridden getter and setter. Nine string constants give key names for a
 * subset of the fields, and toString renders the readings as text.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class DistributionBoxCacheData extends BaseBo implements Serializable {
    private static final long serialVersionUID = -4116463236377027861L;

    /**
     * Held as a plain int; no method here reads individual bits, so callers must apply their own
     * masks.
     */
    private int voltageOverload;//电压越线方式bits
    private int currentMaxThreshold;//电流上门限威值
    private int currentOverload;//电流越线方式bits
    /**
     * deviceId and extAddr are separate strings, and nothing in this class keeps them consistent.
     */
    private String deviceId;
    private int energy;//当前电量
    private String extAddr;

    /**
     * Masks, like every numeric reading here, default to 0 until set, so a 0 cannot be told apart
     * from a value that was never received.
     */
    private int mainsAlarmMask;//掩码
    private int mainsCurrent;//电流
    private int mainsFrequency;//频率
    private int mainsVoltage;//电压
    private int mainsVoltageDwellTripPoint;//电压暂降门限威值
    private int mainsVoltageMaxThreshold;    //电压上门限威值
    private int mainsVoltageMinthreshold;    //电压下门限威值
    private int power;//当前功率
    private int powerFactor;    //功率因素

    private int selfCheckFlag;//状态掩码
    /**
     * Backs the overridden getUid and setUid, so the uid is stored here rather than in the base
     * class.
     */
    private String uid;
    /**
     * Has its own accessors but is left out of toString.
     */
    private int alarmMask_16bit;

    /**
     * Key-name strings for nine of the fields; as static members they are not written when an
     * instance is serialized.
     */
    public static final transient String VOLTAGE_OVERLOAD = "voltageOverload";
    public static final transient String CURRENT_OVERLOAD = "currentOverload";
    public static final transient String EXTADDR = "extAddr";
    public static final transient String MAINS_ALARM_MASK = "mainsAlarmMask";
    public static final transient String MAINS_CURRENT = "mainsCurrent";
    public static final transient String MAINS_VOLTAGE = "mainsVoltage";
    public static final transient String POWER = "power";
    public static final transient String POWER_FACTOR = "powerFactor";
    /**
     * The value begins with an upper-case A, so it does not match the field name alarmMask_16bit
     * letter for letter; anything keyed by this constant must use that exact spelling.
     */
    public static final transient String ALARM_MASK_16BIT = "AlarmMask_16bit";

    public int getAlarmMask_16bit() {
        return alarmMask_16bit;
    }

    public int getCurrentMaxThreshold() {
        return currentMaxThreshold;
    }

    public int getCurrentOverload() {
        return currentOverload;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEnergy() {
        return energy;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public int getMainsAlarmMask() {
        return mainsAlarmMask;
    }

    public int getMainsCurrent() {
        return mainsCurrent;
    }

    public int getMainsFrequency() {
        return mainsFrequency;
    }

    public int getMainsVoltage() {
        return mainsVoltage;
    }

    public int getMainsVoltageDwellTripPoint() {
        return mainsVoltageDwellTripPoint;
    }

    public int getMainsVoltageMaxThreshold() {
        return mainsVoltageMaxThreshold;
    }

    public int getMainsVoltageMinthreshold() {
        return mainsVoltageMinthreshold;
    }

    public int getPower() {
        return power;
    }

    public int getPowerFactor() {
        return powerFactor;
    }

    public int getSelfCheckFlag() {
        return selfCheckFlag;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public int getVoltageOverload() {
        return voltageOverload;
    }

    public void setAlarmMask_16bit(int alarmMask_16bit) {
        this.alarmMask_16bit = alarmMask_16bit;
    }

    public void setCurrentMaxThreshold(int currentMaxThreshold) {
        this.currentMaxThreshold = currentMaxThreshold;
    }

    public void setCurrentOverload(int currentOverload) {
        this.currentOverload = currentOverload;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public void setMainsAlarmMask(int mainsAlarmMask) {
        this.mainsAlarmMask = mainsAlarmMask;
    }

    public void setMainsCurrent(int mainsCurrent) {
        this.mainsCurrent = mainsCurrent;
    }

    public void setMainsFrequency(int mainsFrequency) {
        this.mainsFrequency = mainsFrequency;
    }

    public void setMainsVoltage(int mainsVoltage) {
        this.mainsVoltage = mainsVoltage;
    }

    public void setMainsVoltageDwellTripPoint(int mainsVoltageDwellTripPoint) {
        this.mainsVoltageDwellTripPoint = mainsVoltageDwellTripPoint;
    }

    public void setMainsVoltageMaxThreshold(int mainsVoltageMaxThreshold) {
        this.mainsVoltageMaxThreshold = mainsVoltageMaxThreshold;
    }

    public void setMainsVoltageMinthreshold(int mainsVoltageMinthreshold) {
        this.mainsVoltageMinthreshold = mainsVoltageMinthreshold;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPowerFactor(int powerFactor) {
        this.powerFactor = powerFactor;
    }

    public void setSelfCheckFlag(int selfCheckFlag) {
        this.selfCheckFlag = selfCheckFlag;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoltageOverload(int voltageOverload) {
        this.voltageOverload = voltageOverload;
    }

    /**
     * Prints each reading as its raw int along with deviceId and uid; extAddr and alarmMask_16bit
     * do not appear in the text.
     */
    @Override
    public String toString() {
        return "DistributionBoxCacheData{" +
                "voltageOverload=" + voltageOverload +
                ", currentMaxThreshold=" + currentMaxThreshold +
                ", currentOverload=" + currentOverload +
                ", deviceId='" + deviceId + '\'' +
                ", energy=" + energy +
                ", mainsAlarmMask=" + mainsAlarmMask +
                ", mainsCurrent=" + mainsCurrent +
                ", mainsFrequency=" + mainsFrequency +
                ", mainsVoltage=" + mainsVoltage +
                ", mainsVoltageDwellTripPoint=" + mainsVoltageDwellTripPoint +
                ", mainsVoltageMaxThreshold=" + mainsVoltageMaxThreshold +
                ", mainsVoltageMinthreshold=" + mainsVoltageMinthreshold +
                ", power=" + power +
                ", powerFactor=" + powerFactor +
                ", selfCheckFlag=" + selfCheckFlag +
                ", uid='" + uid + '\'' +
                '}';
    }
}
