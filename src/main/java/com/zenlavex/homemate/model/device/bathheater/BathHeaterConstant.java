/*
 * Holds the command names, brightness levels and state codes used for bath heater control and
 * status.
 */
package com.zenlavex.homemate.model.device.bathheater;

/**
 * Des:浴霸常量
 */
public class BathHeaterConstant {
    /*************命令*************/
    public static final String CMD_MODE = "mode";//模式切换
    public static final String CMD_SWING = "swing";//摇头切换
    public static final String CMD_OFF_LIGHT = "off";//关灯
    public static final String CMD_OPEN_LIGHT = "move to level";//开灯
    public static final String CMD_GROUP_CONTROL = "combine control";//组合控制

    public static final int LIGHT_BRIGHTNESS_MIDDLE = 50;//灯光中亮度
    public static final int LIGHT_BRIGHTNESS_STRONG = 100;//灯光高亮度

    /**关闭状态*/
    public static final int POWER_OFF = 1;
    /**打开状态*/
    public static final int POWER_ON = 0;

    /**
     * Power and light status use 0 for on or open and 1 for off or closed. Swing uses the
     * opposite, 1 for open and 0 for closed, so the two sets must not be mixed up.
     */
    public static final int SWING_OPEN = 1;
    public static final int SWING_CLOSE = 0;

    /**
     * Mode codes run from 0 to 7, but BathHeaterUtil.getModeName names only 0 to 5.
     */
    public static final int MODE_CLOSE = 0;//无模式
    public static final int MODE_AIR = 1;//吹风
    public static final int MODE_CHANGE_AIR = 2;//换气
    public static final int MODE_DRY = 3;//干燥
    public static final int MODE_AIR_HOT_MIDDLE = 4;//风暖弱
    public static final int MODE_AIR_HOT_HIGH = 5;//风暖强
    public static final int MODE_AUTO_BATH = 6;//智能风暖
    public static final int MODE_NANO_CLEANING = 7;//纳米清洁
    public static final int STATUS_LIGHT_OPEN = 0;
    public static final int STATUS_LIGHT_CLOSE = 1;
}
