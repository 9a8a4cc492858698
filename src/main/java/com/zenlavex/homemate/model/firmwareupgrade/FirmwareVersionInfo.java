/*
 * Plain mutable holder pairing a uid, a version type and a version string.
 * UploadFirmwareVersion.query takes a list of these when building its report request.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

/**
 * Description:
 * 重新封装用于发送升级协议的版本数据结构
 */

public class FirmwareVersionInfo {
    private String uid;
    private String type;
    private String version;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public FirmwareVersionInfo() {
    }

    /**
     * Stores the arguments as given, without validation, so nulls pass through to the request.
     */
    public FirmwareVersionInfo(String uid, String type, String version) {
        this.uid = uid;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "FirmwareVersionInfo{" +
                "uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
