/*
 * Serializable holder for one firmware upgrade entry. Gson fills it from an element of a reply's
 * firmware array: type, isForce, newVersion, md5, downloadUrl and description. Callers then set
 * uid and deviceId from the enclosing payload, since those fields sit outside each array element.
 * The string constants hold the matching JSON key names.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import java.io.Serializable;

/**
 * Description:
 * 固件升级返回列表
 */

public class FirmwareUpGrateInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2036144771012204645L;

    /**
     * json key
     */
    public static final transient String TYPE = "type";
    /**
     * Each key matches its field name exactly, which is what lets Gson's default field-name
     * mapping fill these fields.
     */
    public static final transient String NEW_VERSION = "newVersion";
    public static final transient String MD5 = "md5";
    public static final transient String DOWNLOAD_URL = "downloadUrl";
    public static final transient String DESCRIPTION = "description";
    public static final transient String IS_FORCE = "isForce";
    /********
     * db or bo
     */
    private String uid;
    private String deviceId;
    private String type;
    /**
     * Kept as an int, as the reply sends it, rather than a boolean; the shown code does not
     * interpret its values.
     */
    private int isForce;
    private String newVersion;
    private String md5;
    private String downloadUrl;
    private String description;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Despite its boolean-style name, this returns the raw int.
     */
    public int isForce() {
        return isForce;
    }

    public void setForce(int force) {
        isForce = force;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }



    @Override
    public String toString() {
        // The output starts with the type field and leaves out uid and deviceId.
        String str = "";
        return "FirmwareUpGrateInfo{" +
                str +
                ", type='" + type + '\'' +
                ", isForce=" + isForce +
                ", newVersion='" + newVersion + '\'' +
                ", md5='" + md5 + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
