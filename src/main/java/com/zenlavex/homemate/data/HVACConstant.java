/*
 * Integer codes for HVAC operating modes, fan speeds, humidistat modes and fresh-air ventilation
 * modes, plus default and sleep set-point temperatures for heating and cooling. It holds only
 * constants and has no logic.
 */
package com.zenlavex.homemate.data;

/**
 * Values overlap across groups: 1 is both MODEL_HEAT and WIND_LOW, and 3 is WIND_HIGH,
 * HUMIDISTAT_MODE_AUTO and XIN_FENG_MODE_AUTO. A number therefore only means something together
 * with the setting it was read for.
 */
public class HVACConstant {

    /**
     * 模式:cool
     */
    public final static int MODEL_COOL = 0x00;
    /**
     * 模式:heat
     */
    public final static int MODEL_HEAT = 0x01;

    /**
     * 模式:auto
     */
    public static final int MODEL_AUTO = 2;

    /**
     * 模式:cool(有加湿标志)
     */
    public static final int MODEL_COOL_HUMIDIFICATION = 3;
    /**
     * 模式:heat(有加湿标志)
     */
    public static final int MODEL_HEAT_HUMIDIFICATION = 4;

    /** 风量:风速最小 */
    public static final int WIND_LOW = 0x01;
    /** 风量:风速中 */
    public static final int WIND_MIDDLE = 0x02;
    /** 风量:风速最大 */
    public static final int WIND_HIGH = 0x03;

    /***制热默认设定温度**/
    public static final int WINTER_DEFAULT_SET_TEM = 20;

    /** 制冷默认设定温度 **/
    public static final int SUMMER_DEFAULT_SET_TEM = 26;

    /** 制热睡眠设定温度 **/
    public static final int SLEEP_MODEL_HEAT_SETTING_TEM = 22;

    /** 制冷睡眠设定温度 **/
    public static final int SLEEP_MODEL_COOL_SETTING_TEM = 27;

    /************************** 加湿模式*******************************/

    /** 模式:加湿  **/
    public static final int HUMIDISTAT_MODE_HUMIDIFICATION = 0x01;
    /** 模式:除湿  **/
    public static final int HUMIDISTAT_MODE_DEHUMIDIFICATION = 0x02;
    /** 模式:自动  **/
    public static final int HUMIDISTAT_MODE_AUTO = 0x03;



    /**************** 新风 ***********************************/
    /**
     * 换气模式:智能换气
     */
    public static final int XIN_FENG_MODE_AUTO = 0x03;
    /**
     * 换气模式:关
     */
    public static final int XIN_FENG_MODE_CLOSE = 0x00;
    /**
     * 换气模式:内循环
     */
    public static final int XIN_FENG_MODE_INNER_LOOP = 0x01;

    /**
     * 换气模式:外循环
     */
    public static final int XIN_FENG_MODE_OUTER_LOOP = 0x02;
    /** 换气模式:新风 */
    public static final int XIN_FENG_MODE_FRESH_AIR = 0x04;

}
