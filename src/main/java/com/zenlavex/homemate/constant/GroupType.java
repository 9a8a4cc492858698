/*
 * Group kind codes, one per device category a group can hold.
 */
package com.zenlavex.homemate.constant;

/**
 * The codes run from 0x01 to 0x07 without gaps, and the suffix of each name repeats its value.
 */
public class GroupType {
    /** 分组的类型：插座 */
    public static final int SOCKET_1 = 0x01;
    /** 分组的类型：灯 */
    public static final int LIGHT_2 = 0x02;
    /** 分组的类型：普通调光 */
    public static final int DIMMER_3 = 0x03;
    /** 分组的类型：普通变色 */
    public static final int COLOR_TEMPERATURE_4 = 0x04;
    /** 分组的类型：RGB灯 */
    public static final int RGB_5 = 0x05;
    /** 分组的类型：窗帘 */
    public static final int CURTAIN_6 = 0x06;
    /** 分组的类型：空调 */
    public static final int AC_7 = 0x07;
}
