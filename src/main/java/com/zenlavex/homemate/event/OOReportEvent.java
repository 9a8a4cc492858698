/*
 * Reports a status value, ooStatus, for one device identified by uid and device id. It also flags
 * whether a hub or the server sent the report, and the six-argument constructor can attach the
 * Device itself. Both constructors give BaseEvent the fixed command value 53 and result 0, and
 * getOOReportEvent builds one with serial -1 and no Device.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;

public class OOReportEvent extends BaseEvent {
    /**
     * Hides the uid field inherited from BaseEvent; the overridden getUid returns this field
     * instead.
     */
    private String uid;
    private String deviceId;
    private int ooStatus;
    private boolean isHubOrServerReport;
    private Device device;

    public OOReportEvent(String uid, String deviceId, int ooStatus, long serial, boolean isHubOrServerReport) {
        super(53, serial, 0);
        this.uid = uid;
        this.deviceId = deviceId;
        this.ooStatus = ooStatus;
        this.isHubOrServerReport = isHubOrServerReport;
    }

    public static OOReportEvent getOOReportEvent(String uid, String deviceId, int ooStatus, boolean isHubOrServerReport) {
        return new OOReportEvent(uid, deviceId, ooStatus, -1L, isHubOrServerReport);
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getOoStatus() {
        return ooStatus;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public boolean isHubOrServerReport() {
        return isHubOrServerReport;
    }

    /**
     * Reads serial and result from BaseEvent alongside this class's own fields; the Device is not
     * printed.
     */
    @Override
    public String toString() {
        return "OOReportEvent [" + "uid=" + uid + ", deviceId=" + deviceId + ", ooStatus=" + ooStatus
                + ", isHubOrServerReport=" + isHubOrServerReport + ", serial=" + serial + ", result=" + result + "]";
    }

    public OOReportEvent(String uid, String deviceId, int ooStatus, long serial, boolean isHubOrServerReport, Device device) {
        super(53, serial, 0);
        this.uid = uid;
        this.deviceId = deviceId;
        this.ooStatus = ooStatus;
        this.isHubOrServerReport = isHubOrServerReport;
        this.device = device;
    }
}
