package com.jalnedex.smart.modules.device.model;

/**
 * MODBUS 子设备类型
 */

public class ModBusSubDeviceType {

    /**
     * MODBUS 新风机实现功能
     */
    public static final int MODBUS_FRESH_AIR = 108; // 新风机设备类型

    /**
     * MODBUS 地暖实现功能
     */
    public static final int MODBUS_FLOOR_HEAT = 112; // 地暖设备类型

    /**
     * MODBUS 外机实现功能
     */
    public static final int MODBUS_AC_EXTERNAL_MACHINE = 140; // 复式空调外机

    /**
     * MODBUS 内机实现功能
     */
    public static final int MODBUS_AC_INTERNAL_MACHINE = 142; // 复式空调内机

    /**
     * MODBUS 热泵实现功能
     */
    public static final int MODBUS_WATER_HEATER = 147; // 热泵设备类型
}
