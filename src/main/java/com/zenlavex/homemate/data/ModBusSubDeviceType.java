package com.zenlavex.homemate.data;

/**
 * modbus协议设备类型
 */

public class ModBusSubDeviceType {

    /**
     * 地暖
     */
    public static final int MODBUS_FLOOR_HEAT = 112;
    /**
     * 新风
     */
    public static final int MODBUS_FRESH_AIR = 108;

    /**
     * 空调外机
     */
    public static final int MODBUS_AC_EXTERNAL_MACHINE = 0x8C;

    /**
     * 空调内机
     */
    public static final int MODBUS_AC_INTERNAL_MACHINE = 0x8E;

    /**
     * 迈润太阳能热水器
     */
    public static final int MODBUS_WATER_HEATER = 147;
}
