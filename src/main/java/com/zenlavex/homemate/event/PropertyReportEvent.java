/*
 * Carries one property report about a device: its uid and device id, status and device types, an
 * app device id, four generic values, an alarm type, and optionally the PayloadData, Device and
 * DeviceStatus objects. cmd, serial and result go to BaseEvent; everything else lives in this
 * class and is read through getters, with payloadData the only field that can be replaced later.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;

public class PropertyReportEvent extends BaseEvent {
    /**
     * The super call passes no uid, so getUid is overridden below to return this field rather than
     * BaseEvent's value.
     */
    private String uid;
    private String deviceId;
    private int statusType;
    private int deviceType;
    private int appDeviceId;

    private int value1;

    private int value2;

    private int value3;

    private int value4;

    private int alarmType;

    private PayloadData payloadData;

    private Device device;
    private DeviceStatus deviceStatus;

    public PropertyReportEvent(int cmd, long serial, int result, String uid, String deviceId, int statusType, int deviceType, int appDeviceId, int value1, int value2, int value3, int value4, int alarmType, PayloadData payloadData, Device device, DeviceStatus deviceStatus) {
        super(cmd, serial, result);
        this.uid = uid;
        this.deviceId = deviceId;
        this.statusType = statusType;
        this.deviceType = deviceType;
        this.appDeviceId = appDeviceId;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.alarmType = alarmType;
        this.payloadData = payloadData;
        this.device = device;
        this.deviceStatus = deviceStatus;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAppDeviceId() {
        return appDeviceId;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public PayloadData getPayloadData() {
        return payloadData;
    }

    public int getStatusType() {
        return statusType;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    /**
     * The only setter, so payloadData can be attached after construction while every other field
     * stays as the constructor set it.
     */
    public void setPayloadData(PayloadData payloadData) {
        this.payloadData = payloadData;
    }

    /**
     * Chooses between two formats: when both device and deviceStatus are non-null it prints just
     * those two objects, the status on a new line; if either is null it falls back to the uid, id,
     * type, value and alarm fields.
     */
    @Override
    public String toString() {
        if (device != null && deviceStatus != null) {
            return "PropertyReportEvent{" +
                    ", device=" + device +
                    "\n deviceStatus=" + deviceStatus +
                    "} ";
        }
        return "PropertyReportEvent{" +
                "uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", statusType=" + statusType +
                ", deviceType=" + deviceType +
                ", appDeviceId=" + appDeviceId +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", alarmType=" + alarmType +
                "} ";
    }
}
