/*
 * Switch state codes: a plain switch uses 0 for on and 1 for off, while the air-conditioner pair
 * reverses this, with 1 for on and 0 for off.
 */
package com.zenlavex.homemate.data;

public class SwithStatus {

    public SwithStatus() {
    }

    /**
     * 开关打开状态值
     */
    public static final int ON = 0;
    /**
     * 开关关闭状态值
     */
    public static final int OFF = 1;
    /**
     * 空调开关打开状态值
     */
    public static final int WIFI_AC_ON = 1;
    /**
     * 空调开关关闭状态值
     */
    public static final int WIFI_AC_OFF = 0;
}
