/*
 * Turns a countdown state-change push into typed fields. The inherited push handling calls
 * processData, which first runs the base processing and then reads the JSON object from
 * getJsonObjectData. It copies the device id, countdown id, status, start time, length and pause
 * flag into this object. It then sets fixed activity class names for the notification and message
 * screens and turns both dialog flags off. getDeviceId and setDeviceId override the base versions,
 * so base-class code that asks for the device id gets this class's field.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 倒计时状态变化推送实体类
 */
public class InfoPushCountdownInfo extends InfoPushMsg implements Serializable {

    /**
     * The fixed version id lets serialized instances be read back as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -1648806484096083480L;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 倒计时id
     */
    private String countdownId;
    /**
     * 开始时间戳
     */
    private int startTime;
    /**
     * 计时长度
     */
    private int time;
    /**
     * 是否暂停
     */
    private int isPause;
    /**
     * 倒计时状态
     */
    private int status;

    @Override
    public String getDeviceId() {
        return deviceId;
    }


    /**
     * 开始时间戳
     */
    public transient static final String START_TIME = "startTime";
    /**
     * 倒计时id
     */
    public transient static final String COUNTDOWN_ID = "countdownId";

    public InfoPushCountdownInfo() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // When the base data holds no JSON object, the method returns without touching any field,
        // including the routing urls and dialog flags.
        if (jsonObject != null) {
            // optString and optInt return defaults, an empty string or 0, instead of throwing when
            // a key is missing, so a partial payload still fills every field.
            setCountdownId(jsonObject.optString(COUNTDOWN_ID));
            setStatus(jsonObject.optInt("status"));
            setStartTime(jsonObject.optInt(START_TIME));
            setTime(jsonObject.optInt("time"));
            setIsPause(jsonObject.optInt("isPause"));
            setDeviceId(jsonObject.optString("deviceId"));
            // The activity names are plain strings, so renaming or moving those activities breaks
            // this routing without any compile error.
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
        }
    }


    public String getCountdownId() {
        return countdownId;
    }

    public int getIsPause() {
        return isPause;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void setCountdownId(String countdownId) {
        this.countdownId = countdownId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "InfoPushCountdownInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", countdownId='" + countdownId + '\'' +
                ", startTime=" + startTime +
                ", time=" + time +
                ", isPause=" + isPause +
                ", status=" + status +
                log() +
                '}';
    }

    /**
     * Fills the six data fields directly without processData, so the routing urls and dialog flags
     * are not set by this constructor.
     */
    public InfoPushCountdownInfo(String deviceId, String countdownId, int startTime, int time, int isPause, int status) {
        this.deviceId = deviceId;
        this.countdownId = countdownId;
        this.startTime = startTime;
        this.time = time;
        this.isPause = isPause;
        this.status = status;
    }
}
