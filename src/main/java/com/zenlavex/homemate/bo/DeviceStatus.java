/*
 * Holds a device status record on top of the inherited action fields, adding a status id, an
 * integer online flag and a group status. Its toString appends the inherited text and then prints
 * the create and update times, each both raw and passed through DateUtil.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.DateUtil;

import java.io.Serializable;

public class DeviceStatus extends Action implements Serializable {
    private static final long serialVersionUID = 4202213096143412198L;

    private String statusId;

    private int online;
    /**
     * Key-name strings; because they are static, serializing an instance does not write them.
     */
    public static final transient String STATUS_ID = "statusId";
    public static final transient String ONLINE = "online";
    public static final transient String ALARM_TYPE = "alarmType";

    private GroupStatus groupStatus;

    public GroupStatus getGroupStatus() {
        return groupStatus;
    }

    public int getOnline() {
        return online;
    }

    public String getStatusId() {
        return statusId;
    }

    public boolean isOnline() {
        // Only the value 1 counts as online; 0 and any other number, such as 2, give false.
        return online == 1;
    }

    public boolean isOpen() {
        // Open means the inherited value1 equals 0; any non-zero value, for example 1, reads as
        // not open.
        return getValue1() == 0;
    }

    public void setGroupStatus(GroupStatus groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "statusId='" + statusId + '\'' +
                ", online=" + online +
                ", groupStatus=" + groupStatus +
                "} " + super.toString()
                + ", createTime=" + getCreateTime() + "(" + DateUtil.millisecondToDateString(getCreateTime()) + ")"
                + ", updateTime=" + getUpdateTime() + "(" + DateUtil.millisecondToDateString(getUpdateTime()) + ")";
    }
}
