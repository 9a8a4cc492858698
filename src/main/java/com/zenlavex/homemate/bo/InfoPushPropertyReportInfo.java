/*
 * Turns a device property or alarm push into typed fields. processData runs the base processing
 * and reads the device id, time, device type, sub-type and alarm flag from the JSON object. When a
 * payload key is present, it decodes the payload text into a PayloadData with Gson. It then stores
 * the values through the setters and sets the notification, message, scheme and dialog activity
 * class names, with only the on-app dialog enabled. processData never reads value1 to value4,
 * online or alarmType; only the long constructor or their setters fill them.
 */
package com.zenlavex.homemate.bo;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备状态变化推送实体类
 */
public class InfoPushPropertyReportInfo extends InfoPushMsg implements Serializable {

    private static final long serialVersionUID = -4688036355774472744L;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 属性1
     */
    private int value1;
    /**
     * 属性2
     */
    private int value2;
    /**
     * 属性3
     */
    private int value3;
    /**
     * 属性4
     */
    private int value4;
    /**
     * 在线状态
     */
    private int online;
    /**
     * 告警类型
     */
    private int alarmType;
    /**
     * 时间戳
     */
    private int time;
    /**
     * 设备种类
     */
    private int deviceType;

    /**
     * 子设备种类
     */
    private int subDeviceType;

    /**
     * 是否告警
     */
    private int isAlarm;
    /**
     * Within this class it is assigned only through setPayloadData. processData sets it when the
     * payload is present.
     */
    private PayloadData payloadData;

    /**
     * Keys that processData checks with isNull before reading, so absent or JSON-null entries are
     * skipped instead of parsed.
     */
    public transient static final String IS_ALARM = "isAlarm";
    public transient static final String PAYLOAD = "payload";

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public PayloadData getPayloadData() {
        return payloadData;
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

    public int getOnline() {
        return online;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getTime() {
        return time;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public InfoPushPropertyReportInfo() {
        super();
    }

    /**
     * Reads every value into locals first, then applies the others through the setters after the
     * payload step.
     */
    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            /*
              设备ID
             */
            String deviceId = jsonObject.optString("deviceId");
            /**
             * 设备状态变化的上报时间
             */
            int statusTime = jsonObject.optInt("time");
            int deviceType = jsonObject.optInt("deviceType");
            int subDeviceType = jsonObject.optInt("subDeviceType");
            // Defaults to 0 and changes only when the key exists with a non-null value. For
            // example, {"isAlarm":1} gives 1, while a missing key or "isAlarm":null leaves 0.
            int isAlarm = 0;
            if (!jsonObject.isNull(IS_ALARM)) {
                isAlarm = jsonObject.optInt(IS_ALARM);
            }
            // isNull is true for a missing key as well as an explicit null, so payloadData is
            // replaced only when the payload has a value; otherwise it keeps any earlier value.
            if (!jsonObject.isNull(PAYLOAD)) {
                // optString turns a nested object into its JSON text, and Gson maps that text onto
                // PayloadData fields by name; malformed text makes Gson throw a syntax exception.
                PayloadData payloadData = new Gson().fromJson(jsonObject.optString(PAYLOAD), PayloadData.class);
                setPayloadData(payloadData);
                if (12 == payloadData.getType()) {
                    ViHomeApplication.getContext();
                }
            }
            // These setters run after the payload step, so a Gson failure on a bad payload throws
            // before any of these fields or routing values change.
            setIsAlarm(isAlarm);
            setDeviceId(deviceId);
            setTime(statusTime);
            setDeviceType(deviceType);
            setSubDeviceType(subDeviceType);
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);
            // Along with the activity urls, this push also sets a scheme url and a dialog
            // activity, which several of the other push classes do not set in processData.
            setMsgSchemeUrl("com.zenlavex.homemate.message.SensorStatusRecordActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.device.manage.SensorDialogActivity");
        }
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPayloadData(PayloadData payloadData) {
        this.payloadData = payloadData;
    }

    public void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    @Override
    public String toString() {
        return "PushPropertyReportInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", online=" + online +
                ", alarmType=" + alarmType +
                ", time=" + time +
                ", deviceType=" + deviceType +
                log() +
                '}';
    }

    /**
     * Stores the device id, the four property values, the online state and the alarm type, which
     * are the fields processData does not fill.
     */
    public InfoPushPropertyReportInfo(String title, String content, int time, long msgTime, String deviceId, int value1, int value2, int value3, int value4, int online, int alarmType) {
        this.deviceId = deviceId;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.online = online;
        this.alarmType = alarmType;
    }

}
