/*
 * One saved preset for a device: an id, a numeric mode number, a display name, a command string,
 * four int values and an icon number. The command and the four values are stored side by side with
 * no link between them in this class. Whatever reads a mode must therefore know how that command
 * uses value1 to value4. Every int starts at 0 and every String at null.
 */
package com.zenlavex.homemate.bo;

/**
 * 常用模式
 */
public class FrequentlyMode extends BaseBo {
    private static final long serialVersionUID = 3095592820814040719L;
    /**
     * 常用模式ID
     */
    private String frequentlyModeId;
    /**
     * 模式编号
     */
    private int modeId;
    /**
     * 模式名称
     */
    private String name;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 命令
     */
    private String command;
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
    /**
     * 图标
     */
    private int pic;

    public String getFrequentlyModeId() {
        return frequentlyModeId;
    }

    public void setFrequentlyModeId(String frequentlyModeId) {
        this.frequentlyModeId = frequentlyModeId;
    }

    /**
     * modeId is an int kept apart from the String frequentlyModeId; neither is derived from the
     * other, and changing one leaves the other as it was.
     */
    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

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

    /**
     * The icon is stored as an int code; nothing in this class maps it to an image.
     */
    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
