/*
 * Holds one power reading for a device: the device id plus power, power factor, current and
 * voltage. All of these are kept as strings exactly as set, with no parsing or unit handling. It
 * extends BaseBo, and toString lists every field before appending the BaseBo text.
 */
package com.zenlavex.homemate.model.power;

import com.zenlavex.homemate.bo.BaseBo;

public class DevicePower extends BaseBo {
    /**
     * Each of these constants holds the exact name of the matching field declared below.
     */
    public static final transient String POWER = "power";
    public static final transient String POWERFACTOR = "powerFactor";
    public static final transient String CURRENT = "current";
    public static final transient String VOLTAGE = "voltage";
    /**
     * id
     */
    private static final long serialVersionUID = 613524609814083691L;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 功率
     */
    private String power;
    /**
     * 功率因数
     */
    private String powerFactor;
    /**
     * 电流
     */
    private String current;
    /**
     * 电压
     */
    private String voltage;

    public String getCurrent() {
        return current;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPower() {
        return power;
    }

    public String getPowerFactor() {
        return powerFactor;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPowerFactor(String powerFactor) {
        this.powerFactor = powerFactor;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Field values are printed raw, so an unset field appears as null inside the quotes.
        return "DevicePower{" +
                "deviceId='" + deviceId + '\'' +
                ", power='" + power + '\'' +
                ", powerFactor='" + powerFactor + '\'' +
                ", current='" + current + '\'' +
                ", voltage='" + voltage + '\'' +
                "} " + super.toString();
    }
}
