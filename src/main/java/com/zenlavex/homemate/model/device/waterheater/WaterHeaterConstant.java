/*
 * Fixed limits and defaults for the water heater in whole degrees Celsius, plus the mode codes
 * read from and sent to the device. WaterHeaterHelper uses them to pick defaults and maxima per
 * mode and to check the allowed range; temperatures are multiplied by 10 to get the value sent to
 * the device.
 */
package com.zenlavex.homemate.model.device.waterheater;

public class WaterHeaterConstant {
    /**
     * 最小温度
     * 35℃
     */
    public static final int MIN_TEMPERATURE = 35;
    /**
     * 最大温度
     * 65℃
     */
    public static final int MAX_TEMPERATURE = 65;

    /**
     * 花洒默认温度
     * 40℃
     */
    public static final int SHOWER_DEFAULT_TEMPERATURE = 40;

    /**
     * 浴缸默认温度
     * 45℃
     */
    public static final int BATHTUB_DEFAULT_TEMPERATURE = 45;

    /**
     * 厨房默认温度
     * 35 ℃
     */
    public static final int KITCHEN_DEFAULT_TEMPERATURE = 35;

    /**
     * 厨房电热水器的最大温度
     * 45 ℃
     */
    public static final int MAX_TEMPERATURE_KITCHEN = 45;

    /**
     * 儿童锁保护状态
     * 非1即0
     */
    public static final int CHILD_LOCK_PROTECT_STATE = 1;

    /**
     * 告警温度
     * 50℃
     */
    public static final int TEMPERATURE_WARN_VALUE = 50;

    /**
     * Mode codes decoded from bits 12 to 15 of value2; a decoded 0 is turned into SHOWER.
     */
    public class Mode {
        public static final int SHOWER = 1;//花洒
        public static final int FOUR_SEASON = 2;//四季
        public static final int KITCHEN = 3;//厨宝
        public static final int BATHTUB = 4;//浴缸
    }
}
