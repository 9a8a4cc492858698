/*
 * Turns a device online-status push into a device id and an online value. processData runs the
 * base processing, then, when getJsonObjectData gives an object, copies both values, routes the
 * notification to the main activity and the message to the common message screen, and turns both
 * dialogs off.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备在线状态变化推送实体类
 */
public class InfoPushDeviceOnlineInfo extends InfoPushMsg implements Serializable {

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 在线状态
     */
    private int online;


    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public int getOnline() {
        return online;
    }

    /**
     * 是否在线
     */
    public transient static final String ONLIME = "online";

    private static final long serialVersionUID = 2330248796302318435L;

    public InfoPushDeviceOnlineInfo() {
        super();
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            // Missing keys give an empty device id and an online value of 0 rather than an
            // exception.
            setDeviceId(jsonObject.optString("deviceId"));
            setOnline(jsonObject.optInt(ONLIME));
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

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "InfoPushDeviceOnlineInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", online=" + online + '\'' +
                log() +
                '}';
    }

    /**
     * Builds an instance from values already known, leaving the routing urls and dialog flags
     * unset.
     */
    public InfoPushDeviceOnlineInfo(String deviceId, int online) {
        this.deviceId = deviceId;
        this.online = online;
    }
}
