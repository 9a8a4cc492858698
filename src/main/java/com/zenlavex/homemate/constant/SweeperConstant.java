/*
 * Codes for robot vacuum status, control commands, cleaning modes, suction levels, sub-device
 * makers and zone modes, plus string names for command orders. Each group numbers its own values,
 * so the same int means different things in different groups.
 */
package com.zenlavex.homemate.constant;

/**
 * Status values 1 to 7 are real states. 0 means null, and the negative values mark invalid (-1)
 * and offline (-2). The setting codes reuse 1 to 3, and 2 means back-to-charge in both the status
 * and the setting groups.
 */
public class SweeperConstant {

    /** 扫地机控制状态：1 -  正在扫地*/
    public static final int STATUS_SWEEPING = 0x01;
    /** 扫地机控制状态：2 -  返回充电*/
    public static final int STATUS_BACK_CHARGE = 0x02;
    /** 扫地机控制状态：3 -  待机*/
    public static final int STATUS_STANDBY = 0x03;
    /** 扫地机控制状态：4 -  正在充电*/
    public static final int STATUS_CHARGING = 0x04;
    /** 扫地机控制状态：5 -  充电完成*/
    public static final int STATUS_CHARGE_COMPLETED = 0x05;
    /** 扫地机控制状态：6 -  故障*/
    public static final int STATUS_ERROR = 0x06;
    /** 扫地机控制状态：7 -  关机*/
    public static final int STATUS_POWER_OFF = 0x07;
    /** 扫地机控制状态：-1 -  无效值*/
    public static final int STATUS_SWEEP_INVALID = -0x01;
    /** 扫地机控制状态：-2 -  扫地机离线*/
    public static final int STATUS_SWEEP_OFFLINE = -0x02;
    /** 扫地机控制状态：null -  */
    public static final int STATUS_SWEEP_NULL = 0x00;
    /** 构建控制类型：1 -  重置*/
    public static final int STATUS_SETTING_RESET = 0x01;
    /** 构建控制类型：2 -  返回充电*/
    public static final int STATUS_SETTING_BACK_CHARGE = 0x02;
    /** 构建控制类型：3 -  停止*/
    public static final int STATUS_SETTING_STOP = 0x03;

    /**
     * MODE_AREA is 0x03 and MODE_EDGE is 0x04, so mode values do not follow the order of
     * declaration.
     */
    public static final int MODE_ALL = 0x01;
    public static final int MODE_AUTO = 0x02;
    public static final int MODE_EDGE = 0x04;
    public static final int MODE_AREA = 0x03;
    /**
     * The suction values rise 1, 2 and 3 from small to normal to strong, and SUCTION_NULL takes 0.
     */
    public static final int SUCTION_NORMAL = 0x02;
    public static final int SUCTION_NULL = 0x00;
    public static final int SUCTION_SMALL = 0x01;
    public static final int SUCTION_STRONG = 0x03;

    /** 子设备区分 1 - 美的*/
    public static final int SUB_DEVICE_TYPE_MIDEA = 0x01;
    /**子设备区分 2-布谷*/
    public static final int SUB_DEVICE_TYPE_BUGU = 0x02;
    /**子设备区分 3-北矩 以及其他*/
    public static final int SUB_DEVICE_TYPE_LD = 0x03;
    /** 北矩分区扫地模式 1-按区域*/
    public static final int LD_AREA_TYPE = 0x01;
    /** 北矩分区扫地模式 2-按子区域*/
    public static final int LD_SUB_AREA_TYPE = 0x02;



    /** 风力设置*/
    public static final String CMD_ORDER_FAN_LEVEL = "fan level";
    /** 语音设置*/
    public static final String CMD_ORDER_VOICE_LEVEL = "voice level";
    /** 模式设置*/
    public static final String CMD_ORDER_MODE_SETTING = "mode setting";
    /** 状态设置*/
    public static final String CMD_ORDER_STATUS_SETTING = "status setting";
    /** 组合控制*/
    public static final String CMD_ORDER_COMBINE_CONTROL = "combine control";


}
