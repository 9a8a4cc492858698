/*
 * Integer action codes for blade-style blind commands, numbered 1 through 7 without gaps.
 */
package com.zenlavex.homemate.constant;

public class BladeSActionType {
    public static final int OPEN_TYPE = 1;  //全开全闭
    public static final int CLOSE_TYPE = 2;
    public static final int STOP_TYPE = 3;
    /**
     * Code 4 stops a blade angle change, unlike STOP_TYPE, which stops movement.
     */
    public static final int STOP_SET_BLADE_ANGLE_TYPE = 4;      //停止调节叶页角度
    public static final int OPEN_ALL_TYPE = 5;      //全部打开
    public static final int CLOSE_ALL_TYPE = 6;      //全部关闭
    public static final int OPEN_DESIGNATED_TYPE = 7;      //打开指定
}
