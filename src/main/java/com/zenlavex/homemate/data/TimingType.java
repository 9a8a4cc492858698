package com.zenlavex.homemate.data;

/**
 * 定时类型
 */
public class TimingType {
    /**
     * 正常定时
     */
    public static final int NORMAL = 0;
    /**
     * 模式
     */
    public static final int MODE = 1;
    /**
     * 预约
     */
    public static final int SUBSCRIBE = 2;
    /**
     * 设备场景定时
     */
    public static final int SCENE = 3;
    /**
     * 布防
     */
    public static final int SECURITY = 4;
    /**
     * 联动定时
     */
    public static final int LINKAGE_TIMING = 5;

    /**
     * 分组定时
     */
    public static final int GROUP_TIMING = 6;

    /**
     * 日出定时
     */
    public static final int SUNRISE_TIMING = 7;

    /**
     * 日落定时
     */
    public static final int SUNSET_TIMING = 8;

    /**
     * 离家模式里的正常定时
     */
    public static final int LEAVE_HOME_NORMAL = 9;

    /**
     * 离家模式里的日出定时
     */
    public static final int LEAVE_HOME_SUNRISE_TIMING = 10;

    /**
     * 离家模式里的日落定时
     */
    public static final int LEAVE_HOME_SUNSET_TIMING = 11;
}
