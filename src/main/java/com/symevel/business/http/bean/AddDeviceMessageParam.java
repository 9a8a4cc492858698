/*
 * Holds the values of one add-device request as plain mutable fields: an int status plus an id,
 * product key and device name for each of three parties, the sub-device, the old gateway and the
 * new gateway. Every field has only a getter and a setter with no checks. Any string field stays
 * null, and status stays 0, until a caller sets it.
 */
package com.symevel.business.http.bean;

public class AddDeviceMessageParam {
    // 添加设备把所有参数设置到一个类里面
    private int status;

    // 子设备
    private String subIotId;

    /**
     * Product key and device name pair with subIotId. Nothing ties the three together, so a caller
     * may fill any subset of them.
     */
    private String subProductKey;

    private String subDeviceName;

    // 旧网关
    private String oldGwIotId;
    /**
     * The old-gateway trio mirrors the sub-device trio. Each value is stored independently of the
     * new-gateway values below.
     */
    private String oldGwProductKey;
    private String oldGwDeviceName;

    // 新网关
    private String newGwIotId;
    private String newGwProductKey;
    private String newGwDeviceName;

    /**
     * No range is enforced, so any int set here is returned unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubIotId() {
        return subIotId;
    }

    public void setSubIotId(String subIotId) {
        this.subIotId = subIotId;
    }

    public String getSubProductKey() {
        return subProductKey;
    }

    public void setSubProductKey(String subProductKey) {
        this.subProductKey = subProductKey;
    }

    public String getSubDeviceName() {
        return subDeviceName;
    }

    public void setSubDeviceName(String subDeviceName) {
        this.subDeviceName = subDeviceName;
    }

    public String getOldGwIotId() {
        return oldGwIotId;
    }

    public void setOldGwIotId(String oldGwIotId) {
        this.oldGwIotId = oldGwIotId;
    }

    public String getOldGwProductKey() {
        return oldGwProductKey;
    }

    public void setOldGwProductKey(String oldGwProductKey) {
        this.oldGwProductKey = oldGwProductKey;
    }

    public String getOldGwDeviceName() {
        return oldGwDeviceName;
    }

    public void setOldGwDeviceName(String oldGwDeviceName) {
        this.oldGwDeviceName = oldGwDeviceName;
    }

    public String getNewGwIotId() {
        return newGwIotId;
    }

    public void setNewGwIotId(String newGwIotId) {
        this.newGwIotId = newGwIotId;
    }

    public String getNewGwProductKey() {
        return newGwProductKey;
    }

    public void setNewGwProductKey(String newGwProductKey) {
        this.newGwProductKey = newGwProductKey;
    }

    public String getNewGwDeviceName() {
        return newGwDeviceName;
    }

    public void setNewGwDeviceName(String newGwDeviceName) {
        this.newGwDeviceName = newGwDeviceName;
    }
}
