/*
 * Serializable bean for the identity and state of a device found during AP-mode setup: name,
 * model, state, protocol, firmware and hardware versions, and MAC address.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * AP模式配网设备实体类
 */
public class EntityDevice implements Serializable {

    private String deviceName;   //模块名称
    private String modelId;//型号编号
    private int deviceState;//设备状态
    private int protocolVersion;//协议版本
    private String softwareVersion;//固件版本
    private String hardwareVersion;//硬件版本
    private String mac;

    /**
     * Accessors store and return values exactly as given, with no checks; unset strings stay null
     * and unset ints stay 0.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getModelId() {
        return modelId;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
