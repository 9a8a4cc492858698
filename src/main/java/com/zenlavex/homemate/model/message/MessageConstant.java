/*
 * Holds the integer codes for common-message categories, with -1 meaning every type and 1 to 6
 * naming single categories, plus a string key for carrying one chosen code.
 */
package com.zenlavex.homemate.model.message;

public class MessageConstant {

    public static final String KEY_COMMON_MESSAGE_TYPE = "key_common_message_type";

    /**
     * “全部类型”通用消息类型
     */
    public static final int COMMON_MESSAGE_TYPE_ALL = -1;

    /**
     * 报警消息
     */
    public static final int COMMON_MESSAGE_TYPE_ALARM = 1;

    /**
     * 系统消息
     */
    public static final int COMMON_MESSAGE_TYPE_SYSTEM = 2;

    /**
     * 低电量
     */
    public static final int COMMON_MESSAGE_TYPE_LOW_POWER = 3;

    /**
     * 设备状态
     */
    public static final int COMMON_MESSAGE_TYPE_DEVICE_STATE = 4;

    /**
     * 定时提醒
     */
    public static final int COMMON_MESSAGE_TYPE_TIMING_REMIND = 5;

    /**
     * 安防
     */
    public static final int COMMON_MESSAGE_TYPE_SECURITY = 6;
}
