package com.zenlavex.homemate.data;

/**
 * 控制设备参数
 */

    /*把与控制有关的时间常量都封装在这里*/
public class ZenlavexTime {

    /**
     * 2次控制的间隔时间
     */
    public static final int CONTROL_INTERVAL_TIME = 500;

    /**
     * 设备绑定超时时间
     */
    public static final int TIMEOUT_BIND = 40000;


   /* 每个Group控制的时间间隔*/
    public static final int GROUP_CONTROL_INTERVAL_TIME = 500;

    //设备一键配网时，等待6秒设备reboot后获取属性/发送UDP广播
    public static final int WAIT_DEVICE_PROPERTY_TIME = 6000;
}
