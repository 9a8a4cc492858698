/*
 * Integer model codes for clothes-horse devices, running from 0x01 to 0x09 without gaps. No
 * constant uses 0, and each model has exactly one code.
 */
package com.zenlavex.homemate.constant;

public class ClotheshoreseType {
    /** 奥克 */
    public static final int AOKE = 0x01;
    public static final int OU_JIA = 0x02;
    /** 凉霸 */
    public static final int LIANG_BA = 0x03;
    /** 宇顺 */
    public static final int YU_SHUN = 0x04;
    /** ORVIBO奢华版 */
    public static final int ZENLAVEX_LUXURY = 0x05;
    /** 卖润*/
    public static final int MAI_RUN = 0x06;
    /** 邦和云 */
    public static final int BAND_HE_YUN = 0x07;
    /** ORVIBO青春版 */
    public static final int ZENLAVEX_YOUTH = 0x08;
    /** ORVIBO尊享版 */
    public static final int ZENLAVEX_HONOUR = 0x09;
}
