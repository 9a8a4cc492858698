/*
 * Decodes the bit fields packed into a floor-heating device's value2 for both status reports and
 * scene actions. A null input gives 0.
 */
package com.jalnedex.smart.modules.device.model;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.DeviceStatus;

/**
 * 地暖设备,
 */
public class FloorHeatUtil {


    /**
     * 获取地暖的设置温度
     */
    public static int getFloorHeatSetTemp(DeviceStatus deviceStatus) {
        int temp = 0;
        if (deviceStatus != null) {
            int value2 = deviceStatus.getValue2();
            //设置温度 = 初始温度 + （值 & 0x1F）
            temp = 10 + (value2 & 0x1F);
        }
        return temp;
    }

    public static int getFloorHeatSetTemp(Action action) {
        int temp = 0;
        if (action != null) {
            int value2 = action.getValue2();
            //设置温度 = 初始温度 + （值 & 0x1F）
            temp = getFloorHeatSetTempByValue2(value2);
        }
        return temp;
    }

    public static int getFloorHeatCurrentTemp(DeviceStatus deviceStatus) {
        int temp = 0;
        if (deviceStatus != null) {
            int value2 = deviceStatus.getValue2();
            // 当前温度 = （值 & 0xFF00）>> 8
            temp = (value2 & 0xFF00) >> 8;
        }
        return temp;
    }

    public static int getFloorHeatCurrentTemp(Action action) {
        int temp = 0;
        if (action != null) {
            int value2 = action.getValue2();
            // 当前温度 = （值 & 0xFF00）>> 8
            temp = (value2 & 0xFF00) >> 8;
        }
        return temp;
    }

    public static int getFloorHeatCurrentOnOff(int value2) {
        // Bit 3 holds the on/off flag, so 0x1A0F, whose low nibble 0xF has bit 3 set, gives 1.
        return (value2 & 0x8) >> 3;
    }

    public static int getFloorHeatSetTempByValue2(int value2) {
        return 10 + (value2 & 0x1F);
    }
}
