/*
 * Holds one property/value pair reported for a device, keyed by devicePropertyStatusId and linked
 * to a device by deviceId. Both property and value are kept as strings, whatever type the property
 * really has. It is a plain bean with no checks, so any field may be null.
 */
package com.zenlavex.homemate.bo.device;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * 设备属性状态
 */
public class DevicePropertyStatus extends BaseBo implements Serializable {
    /**
     * Key names equal to the field names, for code that reads or writes this object by column or
     * map key. Being static, they are never part of a serialized instance.
     */
    public transient static final String DEVICE_PROPERTY_STATUS_ID = "devicePropertyStatusId";
    public transient static final String PROPERTY = "property";
    public transient static final String VALUE = "value";
    private String devicePropertyStatusId;

    private String deviceId;
    private String property;
    private String value;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevicePropertyStatusId() {
        return devicePropertyStatusId;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicePropertyStatusId(String devicePropertyStatusId) {
        this.devicePropertyStatusId = devicePropertyStatusId;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // BaseBo's own toString is appended after the closing brace, so the shared base fields
        // print after this class's four fields.
        return "DevicePropertyStatus{" +
                "devicePropertyStatusId='" + devicePropertyStatusId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", property='" + property + '\'' +
                ", value='" + value + '\'' +
                "} " + super.toString();
    }
}
