/*
 * Turns a push sent when a timed task fires into typed fields. processData runs the base
 * processing, then copies the timing id, status, device id, time, order string and four property
 * values from the JSON object. It sets the notification and message activity class names and turns
 * both dialogs off. The same nine fields can instead be filled by the all-arguments constructor,
 * which sets no routing. getDeviceId and setDeviceId override the base class, so base code sees
 * this class's device id.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 定时任务触发推送数据实体类
 */
public class InfoPushTimerInfo extends InfoPushMsg implements
        Serializable {

    /**
     * 定时任务ID
     */
    private String timingId;
    /**
     * 状态
     */
    private int status;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 时间
     */
    private int time;
    /**
     * 命令
     */
    private String order;
    /**
     * 属性值1
     */
    private int value1;
    /**
     * 属性值2
     */
    private int value2;
    /**
     * 属性值3
     */
    private int value3;
    /**
     * 属性值4
     */
    private int value4;

    private static final long serialVersionUID = 4248386824790753089L;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public String getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getTimingId() {
        return timingId;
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
     * 命令
     */
    public transient static final String ORDER = "order";
    /**
     * 定时任务ID
     */
    public transient static final String TIMING_ID = "timingId";

    public InfoPushTimerInfo() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // A null JSON object leaves every field as it was; in a new instance that means null
        // strings and zero ints.
        if (jsonObject != null) {
            setTimingId(jsonObject.optString(TIMING_ID));
            setStatus(jsonObject.optInt("status"));
            setDeviceId(jsonObject.optString("deviceId"));
            // time is read with optInt into an int, unlike the long time in the program push.
            setTime(jsonObject.optInt("time"));
            setOrder(jsonObject.optString(ORDER));
            // The four values are copied as plain ints, and this class does not interpret them
            // against the order string.
            setValue1(jsonObject.optInt("value1"));
            setValue2(jsonObject.optInt("value2"));
            setValue3(jsonObject.optInt("value3"));
            setValue4(jsonObject.optInt("value4"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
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
        return "InfoPushTimerInfo{" +
                "timingId='" + timingId + '\'' +
                ", status=" + status +
                ", deviceId='" + deviceId + '\'' +
                ", time=" + time +
                ", order='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                log() +
                '}';
    }

    /**
     * Argument order matters: timingId, status, deviceId, time, order, then value1 to value4.
     * Neighbouring String and int parameters still compile if swapped, so check call sites after
     * any change.
     */
    public InfoPushTimerInfo(String timingId, int status, String deviceId, int time, String order, int value1, int value2, int value3, int value4) {
        this.timingId = timingId;
        this.status = status;
        this.deviceId = deviceId;
        this.time = time;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }
}
