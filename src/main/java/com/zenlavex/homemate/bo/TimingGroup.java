/*
 * Plain data holder for a timing group that belongs to one device: group id, name, device id and a
 * pause flag, each exposed through a getter and setter.
 */
package com.zenlavex.homemate.bo;

/**
 * 定时组，一个定时组包含多个定时
 */
public class TimingGroup extends BaseBo {
    private static final long serialVersionUID = 540804856997735624L;
    /**
     * 定时组ID
     */
    private String timingGroupId;
    /**
     * 定时组名称
     */
    private String name;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 是否暂停，0：暂停；1：启用
     */
    private int isPause;

    public String getTimingGroupId() {
        return timingGroupId;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the raw flag with no mapping; since an int field starts at 0, a group whose flag was
     * never set reads as paused.
     */
    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }
}
