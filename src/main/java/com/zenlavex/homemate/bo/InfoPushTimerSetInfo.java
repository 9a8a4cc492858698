/*
 * Turns a timer-setting push into a device id and a status. processData runs the base processing,
 * copies both values from the JSON object when one is present, routes the notification and message
 * to fixed activities and turns both dialogs off.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 定时设置推送实体类
 */
public class InfoPushTimerSetInfo extends InfoPushMsg implements
        Serializable {


    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 状态
     */
    private int status;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public InfoPushTimerSetInfo() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            setDeviceId(jsonObject.optString("deviceId"));
            // A missing status key yields 0, the same as an explicit 0, so the two cases cannot be
            // told apart afterwards.
            setStatus(jsonObject.optInt("status"));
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

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "InfoPushTimerSetInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", status=" + status +
                log() +
                '}';
    }

    /**
     * Sets both fields directly; the routing urls and dialog flags are not set.
     */
    public InfoPushTimerSetInfo(String deviceId, int status) {
        this.deviceId = deviceId;
        this.status = status;
    }
}
