/*
 * Reads a push message's JSON payload into a user id, a device id and a timestamp, on top of what
 * the InfoPushMsg parent handles. processData runs the parent's processing first, then reads the
 * JSON object, stores the three values and fixes the target screens and dialog flags for this kind
 * of message. The getters return the parsed values only after processData has run.
 */
package com.zenlavex.homemate.bo.infopush;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 通用推送消息处理类
 */

public class CommonInfoPushMsg extends InfoPushMsg implements Serializable {
    private String uid;
    private String deviceId;
    private long time;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void processData() {
        super.processData();

        JSONObject jsonObject = getJsonObjectData();
        // With no JSON object, the fields keep their defaults and none of the screen or dialog
        // settings below are applied.
        if (jsonObject == null) {
            return;
        }

        String uid = null;
        // The isNull check leaves uid null when the key is missing or holds JSON null.
        if (!jsonObject.isNull("uid")) {
            uid = jsonObject.optString("uid");
        }

        String deviceId = jsonObject.optString("deviceId");
        // Seconds since the epoch, cast to int, used when the payload has no time; for example
        // 5500 ms becomes 5.
        int now = (int) (System.currentTimeMillis() / 1000);

        int time = now;
        if (!jsonObject.isNull("time")) {
            time = jsonObject.optInt("time");
        }
        setDeviceType(jsonObject.optInt("deviceType"));
        setUid(uid);
        setDeviceId(deviceId);
        setTime(time);
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(false);
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommonInfoPushMsg{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", time=").append(time);
        sb.append(log());
        sb.append('}');
        return sb.toString();
    }
}
