/*
 * Carries one usage-statistics entry that ties a family, user, uid and device to an integral
 * count, a device type and a device name. The identity fields are set only in the constructor,
 * while the integral, type and name can be changed later.
 */
package com.zenlavex.homemate.bo;

public class DeviceUseStatistics extends BaseBo {

    private String familyId;
    private String userId;
    private String uid;
    private String deviceId;
    private int integral;
    private int deviceType;
    private String deviceName;

    /**
     * Key-name strings for the id and the three fields that have setters.
     */
    public static final transient String ID = "id";
    public static final transient String DEVICE_TYPE = "deviceType";
    public static final transient String DEVICE_NAME = "deviceName";
    public static final transient String INTEGRAL = "integral";

    public DeviceUseStatistics(String familyId, String userId, String uid, String deviceId, int integral, int deviceType, String deviceName) {
        this.familyId = familyId;
        this.userId = userId;
        this.uid = uid;
        this.deviceId = deviceId;
        this.integral = integral;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * Overrides the base class getter to return the uid given to the constructor; this class adds
     * no uid setter, so that value cannot change here.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
