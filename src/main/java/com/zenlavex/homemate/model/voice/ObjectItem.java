/*
 * Holds one object named in a voice dialogue reply: a scene number and name, a device with its
 * room, a channel name, an action and two integer codes. VoiceDialoge keeps a list of these, and
 * VoiceControlResult carries that dialogue back to the VoiceControl listener.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field makes earlier serialized instances fail to deserialize. Default serialization
 * of this object also needs the nested VoiceAction to be Serializable, which it is.
 */
public class ObjectItem implements Serializable {
    private String sceneNo;
    private String sceneName;
    /**
     * controlType and type are plain ints whose meaning is not set here; left unset, both read as
     * 0.
     */
    private int controlType;
    private String deviceName;
    private String roomId;
    private String roomName;
    private String deviceId;
    private VoiceAction action;
    private String channelName;
    private int type;

    public VoiceAction getAction() {
        return action;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getControlType() {
        return controlType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public int getType() {
        return type;
    }

    public void setAction(VoiceAction action) {
        this.action = action;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // action is printed through VoiceAction's inherited Object.toString, so only its class
        // name and hash code appear.
        return "ObjectItem{" +
                "sceneNo='" + sceneNo + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", controlType=" + controlType +
                ", deviceName='" + deviceName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", action=" + action +
                ", channelName='" + channelName + '\'' +
                ", type=" + type +
                '}';
    }
}
