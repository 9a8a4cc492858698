/*
 * Integer subDeviceType codes for ZigBee device kinds, dense from 0 to 13, followed by -2 and the
 * scattered values 24, 26 and 29.
 */
package com.zenlavex.homemate.data;

/**
 * ZigBee类设备的subDeviceType
 */
public class ZigBeeSubDeviceType {

    public static final int ZIGBEE_DEFAULT = 0;
    /**
     * 吊灯
     */
    public static final int PENDENT_LAMP = 1;
    /**
     * 吸顶灯
     */
    public static final int CEILING_LAMP = 2;
    /**
     * 壁灯
     */
    public static final int WALL_LAMP = 3;
    /**
     * 灯管
     */
    public static final int TUBE_LAMP = 4;
    /**
     * 立式灯
     */
    public static final int FLOOR_LAMP = 5;
    /**
     * 射灯
     */
    public static final int SPOTLIGHT = 6;
    /**
     * 地灯
     */
    public static final int GROUND_LIGHT = 7;
    /**
     * 彩灯
     */
    public static final int COLOURED_LIGHT = 8;
    /**
     * 台灯
     */
    public static final int DESK_LAMP = 9;
    /**
     * 吸顶风扇灯
     */
    public static final int VENTILATOR = 10;
    /**
     * 其它
     */
    public static final int ZIGBEE_OTHER = 11;

    public static final int LAMP_HOUSE = 12;

    public static final int ZIGBEE_LED_STRIP = 13;

    /**
     * This is the only negative code, so a check for values of 0 or above excludes it.
     */
    public static final int SWITCH_RELAY_DEFAULT = -2;

    /**
     * 24 and 26 match the wifi socket ceiling fan and sprinkler codes, while 14 to 23 are unused
     * here.
     */
    public static final int ZIGBEE_SOCKET_CEILING_FAN = 24;

    public static final int ZIGBEE_SOCKET_SPRINKLER = 26;

    public static final int ZIGBEE_PORCH_LIGHT = 29;

}
