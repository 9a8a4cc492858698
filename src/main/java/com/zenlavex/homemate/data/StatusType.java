package com.zenlavex.homemate.data;

/**
 * 设备属性状态类
 * 普通开关、范围、带颜色的灯、布防撤防、...
 */
public class StatusType {
    /** 普通开关 */
    public static final int ON_OFF_STATUS = 0;
    /** 范围 */
    public static final int RANGE_STATUS = 1;
    /** 带颜色的灯 */
    public static final int RGB_STATUS = 2;
    /** 布防撤防 */
    public static final int SECURITY_STATUS = 3;
    /**
     * 蓝牙锁
     */
    public static final int BLE_LOCK_STATUS = 107;
    /**
     * H1智能指纹锁状态type
     */
    public static final int H1_LOCK_STATUS = 130;
}
