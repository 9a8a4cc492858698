/*
 * Keeps the settings and state reported for one sensor device: work mode, sound alarm, sensitivity
 * level, mute, power and brightness, each as an int, plus an event id and the device id. It is a
 * getter and setter bean with string keys for the fields and no toString of its own.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * Declares Serializable explicitly as well as extending BaseBo.
 */
public class SensorEvent extends BaseBo implements Serializable {

    private static final long serialVersionUID = -7729886656990217013L;

    /**
     * Key strings for the fields; ALARM_LEVEL holds "aramlevel", which is not the field name
     * alarmLevel, so anything that matches on this key must use the text as it stands.
     */
    public final static transient String SensorEvent_ID = "sensorEventId";
    public final static transient String DEVICE_STATUS = "deviceStatus";
    public final static transient String VOICE_STATUS = "voiceStatus";
    public final static transient String ALARM_LEVEL = "aramlevel";
    public final static transient String MUTE_STATUS = "muteStatus";
    public final static transient String POWER_STATUS = "powerStatus";
    public final static transient String BRIGHTNESS = "brightness";

    private String sensorEventId;
    private int deviceStatus;//传感器工作模式
    private int voiceStatus;//声音报警
    private int alarmLevel;//灵敏度等级
    private int muteStatus;//静音功能
    private int powerStatus;//设备开关
    private int brightness;//亮度
    /**
     * Device the state belongs to; unlike the other fields, it has no key constant above.
     */
    private String deviceId;

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public int getBrightness() {
        return brightness;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public String getSensorEventId() {
        return sensorEventId;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setSensorEventId(String sensorEventId) {
        this.sensorEventId = sensorEventId;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
