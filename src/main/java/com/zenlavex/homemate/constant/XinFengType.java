package com.zenlavex.homemate.constant;

/**
 * Value 1 has no constant here, so a 1 matches none of these types.
 */
public class XinFengType {

    /** eairpo*/
    public static final int EAIRPO = 0x00;

    //  1  ---  Zigbee  护士
    // 2---  蓝射
    /** 蓝射*/
    public static final int LAN_SHE = 0x02;
    //3---  爱德斯
    /** 爱德斯*/
    public static final int AIDES = 0x03;
    //4---  塞纳蒙
    /** 塞纳蒙*/
    public static final int AIRMASTER_MAX_PANEL = 0x04;
    //5---  杰诺
    /** 杰诺*/
    public static final int JI_NUO = 0x05;

}
