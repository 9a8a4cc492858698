/*
 * Holds one device's latest-firmware entry, as parsed from the deviceNewVersionArray of a family
 * version query. QueryFamilyDeviceVersion builds these from the response JSON, fills uid for
 * ZigBee entries by matching target, and hands clones to its caller. It is a plain bean of getters
 * and setters with no checks, and it can nest another entry of the same type through
 * linkDeviceNewVersionInfo.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import java.io.Serializable;

public class DeviceNewVersionInfo implements Serializable {
    private String description;
    private String downloadUrl;
    private int isForce;
    /**
     * Another entry of the same type nested inside this one; nothing here walks it, so a chain may
     * be of any depth or null.
     */
    private DeviceNewVersionInfo linkDeviceNewVersionInfo;
    private String md5;
    private String newVersion;
    private int size;
    private String target;
    /**
     * 设备类型
     * {@link DeviceVersion}
     * <ul>
     * <p>ZIGBEE_TARGET            0</p>
     * <p>WIFI_TARGET          1</p>
     * </ul>
     */
    private int targetType;
    private int type;
    /**
     * Not checked on set; for entries whose targetType equals DeviceVersion.ZIGBEE_TARGET,
     * QueryFamilyDeviceVersion overwrites it with the uid of the requested device whose target
     * matches.
     */
    private String uid;
    private int upgradeTime;

    public DeviceNewVersionInfo() {
    }

    public String getDescription() {
        return this.description;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getIsForce() {
        return this.isForce;
    }

    public DeviceNewVersionInfo getLinkDeviceNewVersionInfo() {
        return this.linkDeviceNewVersionInfo;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getNewVersion() {
        return this.newVersion;
    }

    public int getSize() {
        return this.size;
    }

    public String getTarget() {
        return this.target;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUpgradeTime() {
        return this.upgradeTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setLinkDeviceNewVersionInfo(DeviceNewVersionInfo linkDeviceNewVersionInfo) {
        this.linkDeviceNewVersionInfo = linkDeviceNewVersionInfo;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpgradeTime(int upgradeTime) {
        this.upgradeTime = upgradeTime;
    }
}
