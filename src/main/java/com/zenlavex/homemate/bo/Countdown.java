/*
 * Describes a countdown timer on a device. It stores the command order with four values, the
 * duration and start time, the pause state, pulse data and pulse count, a repeat count and a theme
 * id. String constants give the column keys, and plain accessors store values unchanged. The
 * static getAction builds an Action from a timer by copying its device, order, values, name,
 * theme, uid, repeat count and pulse settings. Time, start time, pause state and the countdown id
 * stay in the Countdown only.
 */
package com.zenlavex.homemate.bo;

/**
 * 计时器
 */
public class Countdown extends BaseBo {
    private static final long serialVersionUID = -6823782434475013395L;
    /**
     * 计时器的唯一标识
     */
    public static final transient String COUNTDOWNID = "countdownId";
    /**
     * A second key besides ORDER; toString also prints the order field under the label command.
     */
    public static final transient String COMMAND = "command";
    /**
     * 计时器的名称
     */
    public static final transient String NAME = "name";
    /**
     * 计时器的命令
     */
    public static final transient String ORDER = "order";
    /**
     * 倒计时多长时间(秒)
     */
    public static final transient String TIME = "time";
    /**
     * 计时器的开始时间
     */
    public static final transient String STARTTIME = "startTime";
    /**
     * 脉冲是否暂停，0：开始；1：暂停
     */
    public static final transient String ISPAUSE = "isPause";
    /**
     * 脉冲数据
     */
    public static final transient String PLUSEDATA = "pluseData";
    /**
     * 脉冲次数
     */
    public static final transient String PLUSENUM = "pluseNum";
    /**
     * 计数次数，0为循环，其它数值为次数
     */
    public static final transient String FREQ = "freq";
    /**
     * 主题ID
     */
    public static final transient String THEMEID = "themeId";
    private String countdownId;// 同步时生成的唯一标示(UUID)
    private String deviceId;// 计时器，设备的唯一标示．
    private String name;// 计时器的名称
    private String order;// 计时器的命令
    private int value1;// 计时器第一个键值
    private int value2;
    private int value3;
    private int value4;
    private int time;// 倒计时多长时间(秒)
    private int startTime;// 计时器的开始时间
    private int isPause;// 脉冲是否暂停，0：开始；１：暂停
    private String pluseData; // 脉冲数据
    private int pluseNum; // 脉冲次数
    private int freq; // 计数次数，0为循环，其它数值为次数
    private String themeId;// 主题ID

    public String getCountdownId() {
        return countdownId;
    }

    public void setCountdownId(String countdownId) {
        this.countdownId = countdownId;
    }

    /**
     * Builds a fresh Action on each call; the Countdown is only read, never changed.
     */
    public static Action getAction(Countdown countdown) {
        // The name is passed here and set again below with setName; the theme id is passed only
        // here.
        Action action = new Action(
                countdown.getDeviceId(), countdown.getOrder(),
                countdown.getValue1(), countdown.getValue2(),
                countdown.getValue3(), countdown.getValue4(),
                countdown.getName(), countdown.getThemeId());
        // Uid, freq and the pulse fields are not constructor arguments, so they are copied one by
        // one after construction.
        action.setUid(countdown.getUid());
        action.setName(countdown.getName());
        action.setFreq(countdown.getFreq());
        //脉冲相关
        action.setPluseNum(countdown.getPluseNum());
        action.setPluseData(countdown.getPluseData());
        return action;
    }

    public String getPluseData() {
        return pluseData;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }


    public int getStartTime() {
        return startTime;
    }


    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }


    public int getTime() {
        return time;
    }


    public void setTime(int time) {
        this.time = time;
    }


    /**
     * No range check: the value is passed unchanged into the Action that getAction builds.
     */
    public void setValue1(int value) {
        this.value1 = value;
    }

    public int getValue1() {
        return value1;
    }


    public void setValue2(int value) {
        this.value2 = value;
    }

    public int getValue2() {
        return value2;
    }


    public void setValue3(int value) {
        this.value3 = value;
    }

    public int getValue3() {
        return value3;
    }


    public void setValue4(int value) {
        this.value4 = value;
    }

    public int getValue4() {
        return value4;
    }


    public String getOrder() {
        return order;
    }


    public void setOrder(String order) {
        this.order = order;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        // Prints order under the label command and omits BaseBo's fields, because super.toString()
        // is not called.
        return "Countdown{" +
                "countdownId='" + countdownId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", command='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", time=" + time +
                ", startTime=" + startTime +
                ", isPause=" + isPause +
                ", pluseData=" + pluseData +
                ", pluseNum=" + pluseNum +
                ", freq=" + freq +
                ", themeId=" + themeId +
                '}';
    }
}
