/*
 * Announces that a new device has joined. It carries the uid and serial it arrived with, the
 * Device itself, its DeviceJoinIn record, the camera details and the linkage conditions that came
 * with it. It does not extend BaseEvent, so it holds its own uid and serial and has no command or
 * result code. Every field has a getter and a setter, and toString lists them all.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceJoinIn;
import com.zenlavex.homemate.bo.LinkageCondition;

import java.util.List;

/**
 * 新设备加入事件
 */

public class NewDeviceEvent {
    private String uid;
    private long serial;
    private Device device;
    private DeviceJoinIn deviceJoinIn;
    private CameraInfo cameraInfo;
    private List<LinkageCondition> linkageConditions;

    /**
     * The objects and the list are kept by reference as passed, with no null checks.
     */
    public NewDeviceEvent(String uid, long serial, Device device, DeviceJoinIn deviceJoinIn,
                          CameraInfo cameraInfo, List<LinkageCondition> linkageConditions) {
        this.uid = uid;
        this.serial = serial;
        this.device = device;
        this.deviceJoinIn = deviceJoinIn;
        this.cameraInfo = cameraInfo;
        this.linkageConditions = linkageConditions;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Device getDevice() {
        return device;
    }

    public DeviceJoinIn getDeviceJoinIn() {
        return deviceJoinIn;
    }

    public List<LinkageCondition> getLinkageConditions() {
        return linkageConditions;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceJoinIn(DeviceJoinIn deviceJoinIn) {
        this.deviceJoinIn = deviceJoinIn;
    }

    public void setLinkageConditions(List<LinkageCondition> linkageConditions) {
        this.linkageConditions = linkageConditions;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The concatenation calls each field's own toString, and a null field prints as null instead
     * of throwing.
     */
    @Override
    public String toString() {
        return "NewDeviceEvent{" +
                "uid='" + uid + '\'' +
                ", serial=" + serial +
                ", device=" + device +
                ", deviceJoinIn=" + deviceJoinIn +
                ", cameraInfo=" + cameraInfo +
                ", linkageConditions=" + linkageConditions +
                '}';
    }
}
