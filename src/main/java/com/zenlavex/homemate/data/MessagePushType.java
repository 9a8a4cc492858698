package com.zenlavex.homemate.data;

/**
 * 消息推送的状态
 */

public class MessagePushType {


    /**
     * 整屋定时推送
     */
    public static final int All_TIMER_TYPE = 0;
    /**
     * 单灯定时推送
     */
    public static final int SINGLE_TIMER_TYPE = 1;
    /**
     * 传感器推送(温/湿/光)
     */
    public static final int ALL_SENSOR_TYPE = 2;
    /**
     * 传感器推送(非温/湿/光)
     */
    public static final int SINGLE_SENSOR_TYPE = 3;
    /**
     * 智能门锁
     */
    public static final int DEVICE_SMART_LOCK = 4;

    /**
     * 布防撤防推送
     */
    public static final int DEVICE_LOCK_REMIND = 5;

    /**
     * 设置布防撤防推送
     */
    public static final int DEVICE_LOCKED_REMIND = 6;

    /**
     * 设置开锁密码，并开锁推送
     */
    public static final int DEVICE_LOCK_OPEN_REMIND = 7;


    /**
     * 高清智能插座，保险丝断开时，推送消息
     */
    public static final int DISTRIBUTION_BOX_REMIND = 8;


    /**
     * 一氧化碳 甲醛 提醒
     */
    public static final int CO_OR_FORMALIN_REMIND = 9;

    /**
     * 设备（目前是指AllOne1）联动设备，发出声音时推送
     */
    public static final int DEVICE_ALLONE_STB_REMIND = 10;

    /**
     * 全屋能耗定时推送
     */
    public static final int All_ENERGY_REMIND_TYPE = 11;

    /**
     * 单灯能耗定时推送
     */
    public static final int SINGLE_ENERGY_REMIND_TYPE = 12;

    /**
     * 小U 智能提醒
     */
    public static final int XIAOOU_PUSH_REMINDER = 17;

    /**
     * 开启布防语音定时推送
     */
    public static final int DEVICE_ARM_VOICE_SET = 18;

    /**
     * 布防语音定时推送
     */
    public static final int ARM_DISARM_VOICE_SET = 19;

    /**
     * 开启布防声音震动定时推送
     */
    public static final int DEVICE_ARM_VIBRATION_SET = 20;

    /**
     * 喝水提醒
     */
    public static final int DRINK_WATER_REMIND_TYPE = 21;

    /**
     * 安防报警播放次数
     */
    public static final int SECURITY_VOICE_REPEAT = 22;
    /**
     * 干簧管触发推送
     */
    public static final int T1_MAGENTIC_DETECT = 23;
    /**
     * 智能门锁未关门推送
     */
    public static final int SMART_LOCK_NOT_GO_HOME = 24;

    /**
     * 安防布防定时器
     */
    public static final int SECURITY_TIMING_REMINDER = 15;

    /**
     * 漏电保护器自检提醒
     */
    public static final int LEAKAGE_SELF_CHECK = 27;

    /**
     * 是否显示设备操作页面
     */
    public static final int SET_SHOW_OPERATE_PAGE = 28;

    /**
     * 设置自动接听状态同步
     */
    public static final int SET_ANTO_ANSWER = 29;

    /**
     * 设置免打扰时间同步
     */
    public static final int SET_NOT_DISTURB_TIME = 30;



}
