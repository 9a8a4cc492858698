/*
 * Stores one lighting theme of a device: an id, a name type, a color string and int settings for
 * theme type, speed, angle, variation and sequence. Every setter overwrites its field with no
 * range check, so for example a negative speed or an angle above 360 is kept as given. All ints
 * start at 0 and Strings at null.
 */
package com.zenlavex.homemate.bo;

/**
 * 彩灯主题
 */
public class Theme extends BaseBo {
    private static final long serialVersionUID = 2769209886912111015L;
    /**
     * 主题ID
     */
    private String themeId;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 名称类型
     */
    private int nameType;
    /**
     * 颜色
     */
    private String color;
    /**
     * 主题类型
     */
    private int themeType;
    /**
     * 速度
     */
    private int speed;
    /**
     * 角度
     */
    private int angle;
    /**
     * 变化方式
     */
    private int variation;
    /**
     * 顺序
     */
    private int sequence;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    /**
     * The color is a String with no parsing here; its format is whatever the code writing it
     * supplied.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getVariation() {
        return variation;
    }

    public void setVariation(int variation) {
        this.variation = variation;
    }

    /**
     * sequence is a plain int; ordering several themes by it is left to the caller, and equal
     * values are not prevented.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
