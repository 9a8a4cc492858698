/*
 * Integer codes that tell wifi device kinds apart by subDeviceType. The values cover 0 to 28 with
 * each number used once, but they are not declared in numeric order. The same number can mean
 * another kind in ZigBeeSubDeviceType, for example 10 is PROJECT here and VENTILATOR there, so a
 * code must be read together with the device family.
 */
package com.zenlavex.homemate.data;

/**
 * wifi类设备的subDeviceType
 */
public class WiFiSubDeviceType {

    public static final int WIFI_DEFAULT = 0;
    /**
     * 水壶
     */
    public static final int KETTKE = 1;
    /**
     * 饮水机
     */
    public static final int WATER_DISPENSER = 2;
    /**
     * 风扇
     */
    public static final int FAN = 3;
    /**
     * 电蚊香
     */
    public static final int ELE_MOSQUITO_REPELLER = 5;
    /**
     * 加湿器
     */
    public static final int HUMIDIFIER = 6;
    /**
     * 空气清新器
     */
    public static final int AIR_CLEANER = 7;
    /**
     * 风暖机
     */
    public static final int VENTILATOR_FAN = 4;
    /**
     * VENTILATOR_FAN takes 4 above, declared after 7, and numbering from this line resumes at 8.
     */
    public static final int TV = 8;
    public static final int AIR = 9;
    public static final int PROJECT = 10;
    public static final int SOUND = 11;
    public static final int ELE_HEATER = 12;
    public static final int HEATER = 13;
    public static final int EGG_COOKER = 14;
    public static final int RICE_COOKER = 15;
    public static final int ELE_BLANKET = 16;
    public static final int WIFI_OTHER = 17;
    public static final int SOCKET_DESK_LAMP = 18;
    public static final int NIGHT_LIGHT = 19;

    public static final int SOCKET_FLOOR_LAMP = 20;

    public static final int SOCKET_LAMP_HOUSE = 21;

    public static final int SOCKET_LED_STRIP = 22;

    public static final int SOCKET_COLOURED_LIGHT = 23;

    /**
     * 24 and 26 are reused by the ZigBee ceiling fan and sprinkler codes.
     */
    public static final int SOCKET_CEILING_FAN = 24;

    public static final int SOCKET_CHRISTMAS_TREE = 25;

    public static final int SOCKET_SPRINKLER = 26;

    public static final int SOCKET_PET_FEEDER = 27;

    public static final int SOCKET_VALVE = 28;
}
