/*
 * One scheduled action for a device. It holds when to run (hour, minute, second and a weekday
 * mask) and what to send (a command with four int values, or a pulse count with pulse data). It
 * also holds whether the action is paused, its kind, and its subscription, theme and group links.
 * Fields are set and read independently, and no method checks that the time is valid or that the
 * week mask fits seven bits. A new instance has every int at 0 and every String at null.
 */
package com.zenlavex.homemate.bo;

/**
 * 定时
 */
public class Timing extends BaseBo {
    private static final long serialVersionUID = 242851585741748887L;
    /**
     * 定时的唯一标识
     */
    private String timingId;
    /**
     * 定时名称
     */
    private String name;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 所属定时组ID，不属于定时组时为空
     */
    private String timingGroupId;
    /**
     * 在定时组中的显示顺序
     */
    private int showIndex;
    /**
     * 定时执行的命令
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
     * 是否暂停，0：暂停；1：启用
     */
    private int isPause;
    /**
     * 小时
     */
    private int hour;
    /**
     * 分钟
     */
    private int minute;
    /**
     * 秒
     */
    private int second;
    /**
     * 星期，按位表示，0为只执行一次
     */
    private int week;
    /**
     * 计数次数
     */
    private int freq;
    /**
     * 脉冲次数
     */
    private int pluseNum;
    /**
     * 脉冲数据
     */
    private String pluseData;
    /**
     * 定时类型：0普通定时，2订阅定时，6组定时，7、8为其它设备定时
     */
    private int timingType;
    /**
     * 订阅的资源ID
     */
    private String resourceId;
    /**
     * 订阅的类型ID
     */
    private int typeId;
    /**
     * 是否高清
     */
    private int isHD;
    /**
     * 主题ID
     */
    private String themeId;

    public String getTimingId() {
        return timingId;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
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

    public String getTimingGroupId() {
        return timingGroupId;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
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
     * An int field defaults to 0 and the field comment gives 0 as paused, so a Timing whose
     * isPause was never set reads as paused.
     */
    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    /**
     * hour, minute and second are separate ints with no range limits here, e.g. 25 for hour is
     * stored unchanged.
     */
    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * week is read as a bit mask, e.g. a value with three bits set selects three days; 0, the
     * run-once case, is also what an instance holds when week was never set.
     */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    /**
     * pluseNum and pluseData are stored independently; nothing ties the count to the content or
     * length of the data string.
     */
    public int getPluseNum() {
        return pluseNum;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public String getPluseData() {
        return pluseData;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    /**
     * timingType also defaults to 0, which the field comment lists as a normal timing, so an unset
     * type reads as the normal kind.
     */
    public int getTimingType() {
        return timingType;
    }

    public void setTimingType(int timingType) {
        this.timingType = timingType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getIsHD() {
        return isHD;
    }

    public void setIsHD(int isHD) {
        this.isHD = isHD;
    }

    /**
     * themeId is a String id; nothing in this class checks that a Theme with that id exists.
     */
    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
