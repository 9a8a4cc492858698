/*
 * Plain mutable holder for beacon parameters, filled through setters with no validation; the ints
 * start at 0 and the strings at null until set.
 */
package com.mt.sdk.ble.model;

/**
 * Beacon 参数：UUID、major、minor、measured power、发射功率等级、广播间隔、版本，及要设置的新密码
 */
public class MTBeaconInfModel {
    /**
     * Kept as text; nothing here checks its format.
     */
    private String beaconUUID;
    /**
     * major and minor are plain ints with no range check, so any width limit applies where they
     * are encoded.
     */
    private int major;
    private int minor;
    private int measuedPower;
    /**
     * sendpower and sendhz hold levels as given; their units are not defined here.
     */
    private int sendpower;
    private int sendhz;
    private String version;
    // null 不改密码，"" 取消密码
    private String newpwd;

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getMeasuedPower() {
        return measuedPower;
    }

    public void setMeasuedPower(int measuedPower) {
        this.measuedPower = measuedPower;
    }

    public int getSendpower() {
        return sendpower;
    }

    public void setSendpower(int sendpower) {
        this.sendpower = sendpower;
    }

    public int getSendhz() {
        return sendhz;
    }

    public void setSendhz(int sendhz) {
        this.sendhz = sendhz;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
