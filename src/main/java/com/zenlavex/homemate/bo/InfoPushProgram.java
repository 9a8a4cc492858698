/*
 * Turns a program-schedule push for a device into a uid, a device id and a time value. processData
 * runs the base processing, then reads those three values from the JSON object. It sets the
 * notification, message and dialog activity class names and enables the on-app dialog but not the
 * after-enter-app one.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 节目单推送信息
 */
public class InfoPushProgram extends InfoPushMsg implements
        Serializable {

    /**
     * uid
     */
    private String uid;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 时间戳
     */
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

    public InfoPushProgram() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            setUid(jsonObject.optString("uid"));
            setDeviceId(jsonObject.optString("deviceId"));
            // Read with optLong to match the long field, so a value beyond the int range keeps its
            // full size.
            setTime(jsonObject.optLong("time"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.device.magiccube.epg.ProgramInfoPushDialogActivity");
            setShowDialogAfterEnterApp(false);
            // Only the on-app flag is true, and it goes together with the dialog activity set just
            // above.
            setShowDialogOnApp(true);
        }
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
        return "InfoPushProgram{" +
                "uid='" + uid + '\'' +
                "deviceId='" + deviceId + '\'' +
                ", time=" + time +
                log() +
                '}';
    }

    /**
     * Sets the three data fields only; the routing urls and dialog flags are left for processData
     * to set.
     */
    public InfoPushProgram(String uid, String deviceId, long time) {
        this.uid = uid;
        this.deviceId = deviceId;
        this.time = time;
    }
}
