/*
 * Holds color ints. Literals beginning 0xff exceed Integer.MAX_VALUE, so Java stores them as
 * negative int values.
 */
package com.symevel.business.constants;

public class MyColor {
    public static final int colorText = 0xff999999;
    public static final int colorTextBlack = 0xff333333;
    public static final int baseColor = 0xffdc8867;
    public static final int backgroundColor = 0xfff5f4f8;// 背景色
    public static final int white = 0xffffffff;
    public static final int transparent = 0x00000000;
}
