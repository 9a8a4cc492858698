/*
 * Packs and unpacks an outdoor unit's value2: the mode in the low bits, the cooling setpoint in
 * bits 4–11 and the heating setpoint in bits 16–23.
 */
package com.jalnedex.smart.modules.device.model;

public class ModBusAcOutDoorUtil {

    public static int getHeatModelTemp(int value) {
        return value >> 16 & 0xff;
    }

    public static int getCoolModelTemp(int value) {
        return value >> 4 & 0xff;
    }

    public static int getValue2ByState(int model, int coolTemp, int hotTemp) {
        int value2 = model;
        value2 = value2 | coolTemp << 4;
        value2 = value2 | hotTemp << 16;
        return value2;
    }
}
