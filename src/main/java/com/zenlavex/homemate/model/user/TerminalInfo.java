/*
 * Gson-filled record of one terminal: its identifier, phone name, and update time held both as
 * text and as the long updateTimeSec. It is Serializable so it can travel inside UserTerminal.
 */
package com.zenlavex.homemate.model.user;

import java.io.Serializable;

/**
 * 终端信息
 */
public class TerminalInfo implements Serializable {
    /**
     * 设备识别码
     */
    private String identifier;

    /**
     * 手机名称
     */
    private String phoneName;

    //更新时间
    private String updateTime;

    private long updateTimeSec;

    /**
     * Key names that match the identifier and phoneName fields; Gson and Java serialization both
     * skip static fields, so transient adds nothing here.
     */
    public static final transient String IDENTIFIER = "identifier";
    public static final transient String PHONE_NAME = "phoneName";

    public String getIdentifier() {
        return identifier;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateTimeSec() {
        return updateTimeSec;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeSec(long updateTimeSec) {
        this.updateTimeSec = updateTimeSec;
    }

    /**
     * Wraps updateTimeSec in quotes like the text fields, even though it is a number.
     */
    @Override
    public String toString() {
        return "TerminalInfo{" +
                "identifier='" + identifier + '\'' +
                ", phoneName='" + phoneName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateTimeSec='" + updateTimeSec + '\'' +
                '}';
    }
}
