/*
 * One notification for a user about a device: text, read flag, time in seconds, device type and
 * four int values. All fields are plain values with getters and setters. Ints start at 0, so an
 * unset readType and an unset time both read as 0.
 */
package com.zenlavex.homemate.bo;

/**
 * 消息
 */
public class Message extends BaseBo {
    private static final long serialVersionUID = 1286917058377389704L;
    /**
     * 消息ID
     */
    private String messageId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 消息内容
     */
    private String text;
    /**
     * 是否已读
     */
    private int readType;
    /**
     * 消息时间（秒）
     */
    private int time;
    /**
     * 设备类型
     */
    private int deviceType;
    /**
     * 第一个键值
     */
    private int value1;
    /**
     * 第二个键值
     */
    private int value2;
    /**
     * 第三个键值
     */
    private int value3;
    /**
     * 第四个键值
     */
    private int value4;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * readType is an int rather than a boolean and any value is accepted, so callers compare it
     * against the codes they use.
     */
    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    /**
     * time is an int count of seconds; a millisecond value needs long arithmetic such as time *
     * 1000L, since 1,700,000,000 * 1000 overflows an int.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * value1 to value4 are raw ints; no method here interprets them or relates them to deviceType
     * or text.
     */
    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }
}
