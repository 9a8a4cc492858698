/*
 * Carries the text, icon and target of one result entry. type marks whether it refers to a linkage
 * or a scene, and for a scene model holds its id. It holds values only: every field has a plain
 * getter and setter with no checks.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * Does not extend BaseBo and declares no serialVersionUID. Java serialization therefore derives
 * one from the class structure.
 */
public class LinkageResult implements Serializable {
    /**
     * 要显示的动作名字
     */
    private String command = "";
    /**
     * 对应的显示图标
     */
    private int pic;
    /**
     * 0 代表联动模式 1代表情景模式
     */
    private int type;
    /**
     * 如果是情景模式,则代表情景模式的Id
     */
    private String model = "";

    /**
     * 情景灯的开关灯状态 2代表关灯状态 1 代表开灯状态
     */
    private int sceneOnOffFlag;

    /**
     * 对应情景灯的deviceId
     */
    private String deviceId;

    /**
     * command and model start as "", but any value passed here, including null, replaces them.
     */
    public LinkageResult(String command, int pic, int type, String model, int sceneOnOffFlag, String deviceId) {
        this.command = command;
        this.pic = pic;
        this.type = type;
        this.model = model;
        this.sceneOnOffFlag = sceneOnOffFlag;
        this.deviceId = deviceId;
    }

    /**
     * This constructor leaves deviceId null. The six-argument constructor above sets it.
     */
    public LinkageResult(String command, int pic, int type, String model, int sceneOnOffFlag) {
        this.command = command;
        this.pic = pic;
        this.type = type;
        this.model = model;
        this.sceneOnOffFlag = sceneOnOffFlag;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getSceneOnOffFlag() {
        return sceneOnOffFlag;
    }

    public void setSceneOnOffFlag(int sceneOnOffFlag) {
        this.sceneOnOffFlag = sceneOnOffFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // model and deviceId do not appear in this text, so two results that differ only in those
        // fields print the same.
        return "LinkageResult{" +
                "command='" + command + '\'' +
                ", pic=" + pic +
                ", type=" + type +
                ",sceneOnOffFlag=" + sceneOnOffFlag +
                '}';
    }
}
