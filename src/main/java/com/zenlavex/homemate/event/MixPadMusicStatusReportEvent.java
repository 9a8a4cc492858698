/*
 * Serializable report of a device's live music status for a given uid. The constructor takes the
 * uid, the device id and a list of property statuses and stores the list by reference, and any
 * field can be replaced later through its setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.device.DevicePropertyStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐实时状态上报
 */

public class MixPadMusicStatusReportEvent implements Serializable {
    private String uid;
    private String deviceId;
    private List<DevicePropertyStatus> devicePropertyStatuses;

    /**
     * This is not a BaseEvent, so it carries no command, serial or result code.
     */
    public MixPadMusicStatusReportEvent(String uid, String deviceId, List<DevicePropertyStatus> devicePropertyStatuses) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.devicePropertyStatuses = devicePropertyStatuses;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<DevicePropertyStatus> getDevicePropertyStatuses() {
        return devicePropertyStatuses;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicePropertyStatuses(List<DevicePropertyStatus> devicePropertyStatuses) {
        this.devicePropertyStatuses = devicePropertyStatuses;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
