/*
 * Turns a sensor arm/disarm setting push into typed fields. processData runs the base processing,
 * then reads the device id, status, start and end times and week from the JSON object, using the
 * key constants declared here. It routes the notification to the main activity, the message to the
 * security message screen and the scheme to the sensor status record screen. Only the on-app
 * dialog is enabled. The schedule fields are declared after the methods but behave like any other
 * instance field.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 传感器设置推送实体类
 */
public class InfoPushSensorSetInfo extends InfoPushMsg implements
        Serializable {

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 布撤防状态
     */
    private int status;
    /**
     * 布防日期周
     */
    public transient static final String WEEK = "week";

    /**
     * 布防开始时间
     */
    public transient static final String START_TIME = "startTime";

    /**
     * 布防结束时间
     */
    public transient static final String END_TIME = "endTime";

    private static final long serialVersionUID = -6475237164577791145L;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public InfoPushSensorSetInfo() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            // The status and week are ints, but the start and end times stay as the raw strings
            // from the payload, with no parsing or range check; a missing key reads as an empty
            // string.
            setDeviceId(jsonObject.optString("deviceId"));
            setStatus(jsonObject.optInt("status"));
            setStartTime(jsonObject.optString(START_TIME));
            setEndTime(jsonObject.optString(END_TIME));
            // week keeps whatever int the payload sends, and 0 when the key is missing, with no
            // validation here.
            setWeek(jsonObject.optInt(WEEK));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);
            setMsgSchemeUrl("com.zenlavex.homemate.message.SensorStatusRecordActivity");
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the value that processData reads under START_TIME.
     */
    public void setStartTime(String hbStartTime) {
        this.startTime = hbStartTime;
    }

    private String startTime;
    private String endTime;
    private int week;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getWeek() {
        return week;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "InfoPushTimerSetInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", week=" + week +
                log() +
                '}';
    }

    /**
     * Sets the device id and status only; the time strings stay null and week stays 0 until
     * processData or the setters fill them.
     */
    public InfoPushSensorSetInfo(String deviceId, int status) {
        this.deviceId = deviceId;
        this.status = status;
    }
}
