package com.zenlavex.homemate.data;

/**
 * 定时的状态
 */
public class TimingConstant {
    /**
     * 已执行
     */
    public static final int TIMEING_EXECUTED = 0;
    /**
     * 没有在执行
     */
    public static final int TIMEING_NOT_EXECUT = 1;

    /**
     * 定时暂停
     */
    public static final int TIMEING_PAUSE = 0;
    /**
     * 定时执行
     */
    public static final int TIMEING_EFFECT = 1;

    /**
     * 离家模式或请选择模式中暂停定时
     */
    public static final int TIMEING_LEAVE_MODE_PAUSE = 0;
    /**
     * 离家模式或请选择模式中执行定时
     */
    public static final int TIMEING_LEAVE_MODE_EFFECT = 1;
}
