/*
 * Holds numeric codes for door locks: unlock types, authorization validity presets and limits,
 * door and bolt sensor states, report flags and event types, battery levels, authorization status
 * codes and security states. Several groups reuse the same numbers, for example 10, 11 and 12 as
 * both report flags and event types, so a value only has meaning together with the field it was
 * read from.
 */
package com.zenlavex.homemate.device.lock;

/**
 * 门锁相关常量
 */

public class LockConstant {
    /***普通密码*/
    public static final int UNLOCK_TYPE_PASSWORD = 2;
    /**指纹密码*/
    public static final int UNLOCK_TYPE_FINGERPRINT = 1;
    /**
     * 门锁帮助页面地址，%s为语言
     */
    public static final String URL_LOCK_HELP = "http://lock-help.example/html/access/help_lock.html?lang=%s";

    // 16-65535为授权报警区间
    public static final int ALARM_AUTHORITED_ID = 65535;

    /**授权有效期*/
    /**常用*/
    public static final int AUTH_VALIDITY_1_HOUR = 1;
    /**
     * These validity presets are counts of hours, e.g. AUTH_VALIDITY_8_HOUR is 8.
     */
    public static final int AUTH_VALIDITY_4_HOUR = 4;
    public static final int AUTH_VALIDITY_8_HOUR = 8;
    public static final int AUTH_VALIDITY_24_HOUR = 24;
    /**
     * Custom validity uses a negative marker, so it cannot clash with any hour preset above.
     */
    public static final int AUTH_VALIDITY_CUSTOM = -2;
    /**自定义最大天数*/
    public static final int AUTH_MAX_DAYS = 30;
    /**H1自定义最大天数*/
    public static final int AUTH_H1_MAX_DAYS = 365;

    /**
     * 门锁防撬模式
     */
    public static final int LOCK_PROTECT_MODE_DISABLE = 0;
    /**
     * Anti-tamper mode is a simple switch: 0 is off and 1 is on.
     */
    public static final int LOCK_PROTECT_MODE_ENABLE = 1;

    /**白名单授权有效期*/
    public static final int AUTH_MODE_REPEATEDLY = 0;
    /**
     * In this group, one-time authorization is 1 and repeated authorization is 0.
     */
    public static final int AUTH_MODE_ONCE = 1;
    /**
     * The period mode is 128, not the next number in the sequence, so code must not treat these
     * values as a dense 0..n range.
     */
    public static final int AUTH_MODE_PERIOD = 128;
    /**H1临时临时密码使用类型*/
    public static final int PWD_USE_TYPE_REPEATEDLY = 0;
    /**
     * The temporary-password use types share 0 and 1 with the authorization modes above. The
     * time-based types then continue as 2, 3 and 4, unlike the single 128 value used there.
     */
    public static final int PWD_USE_TYPE_ONCE = 1;
    public static final int PWD_USE_TYPE_WEEK = 2;
    public static final int PWD_USE_TYPE_MONTH = 3;
    public static final int PWD_USE_TYPE_EVERY_DAY = 4;

    /**
     * This is 12 hours in milliseconds: 1000 × 60 × 60 × 12 = 43,200,000, which fits in an int.
     */
    public static final int C1_LOCK_OFFLINE_TIME = 1000 * 60 * 60 * 12;

    public static final String TYPE = "type";
    public static final int TYPE_ALL = 0;// 全部
    public static final int TYPE_ABNORMAL = 1;// 异常报警

    /**
     * 程序内为虚拟门锁用户id：门锁权限为管理员
     */
    public static final int DOOR_USER_ID_MAX = 25;
    /**
     * Ordinary lock user ids run from 1 to 25, inclusive at both ends.
     */
    public static final int DOOR_USER_ID_MIN = 1;
    /**
     * The H1 user id range, 100 to 254, does not overlap the 1 to 25 range above.
     */
    public static final int H1_DOOR_USER_ID_MAX = 254;
    public static final int H1_DOOR_USER_ID_MIN = 100;

    public static final int H1_MANAGER_RFID_DOOR_USER_ID = 2;   // H1 从udp开锁人id，1：用户id，2：白卡，其他：指纹id
    /**
     * This is the user-id case from the comment above; the white-card case is 2.
     */
    public static final int H1_MANAGER_PASSWORD_DOOR_USER_ID = 1;
    /**
     * 门锁门磁状态
     */
    public static final int DOOR_STATUS_OPEN = 0;// 开
    public static final int DOOR_STATUS_CLOSE = 1;// 关

    /**
     * 门锁锁舌状态
     */
    public static final int LOCK_STATUS_NOT_FULLY_LOCKED = 0;// 不完全锁定
    public static final int LOCK_STATUS_LOCKED = 1;// 完全锁定
    public static final int LOCK_STATUS_NOT_LOCKED = 2;// 锁舌缩回

    /**
     * 门锁反锁状态
     */
    public static final int LOCK_STATUS_NOT_REVERSE = 0;// 非反锁状态

    public static final int LOCK_STATUS_REVERSED = 1;// 反锁状态

    /**
     * 锁信息上报
     */
    public static final int REPORT_FLAG_RESET = 10;
    /**授权时：授权有效期，授权到达时: 授权时的32位唯一ID，平台分配*/
    public static final int REPORT_FLAG_AUTH_ARRIVED = 11;
    /**授权被取消时：需取消的32位唯一ID*/
    public static final int REPORT_FLAG_AUTH_CANCELED = 12;

    /**
     * 信息通知，自增
     */
    public static final int LOCK_EVENT_REPORT_ALARM = 10;
    /**授权到达*/
    public static final int LOCK_EVENT_REPORT_ADDED_AUTHORIZED = 11;
    /**授权被取消*/
    public static final int LOCK_EVENT_REPORT_CANCELED_AUTHORIZED = 12;
    /**
     * 开门方式
     */
    public static final int UNLOCK_MODE_COMMON = 0;// 普通开锁
    public static final int UNLOCK_MODE_AUTH_PASSWORD = 1;// 密码方式（带授权ID）
    public static final int UNLOCK_MODE_COERCION = 2;// 胁迫模式

    /**
     * 电池电量
     */
    public static final int LOCK_BATTERY_STATUS_LOW = 0;
    /**
     * Battery levels rise with charge, from 0 (low) to 3 (highest).
     */
    public static final int LOCK_BATTERY_STATUS_MIDDLE = 1;
    public static final int LOCK_BATTERY_STATUS_HIGH = 2;
    public static final int LOCK_BATTERY_STATUS_HIGHEST = 3;

    /**
     * 返回码
     */

    public static final transient int AUTHORIZE_STATUS_NORMAL = 0;// 未超时
    public static final transient int AUTHORIZE_STATUS_OVERDUE = 1;// 已经失效
    public static final transient int AUTHORIZE_STATUS_EXCEEDED_MAXIMUM = 2;// 取消超过最大次数
    public static final transient int AUTHORIZE_STATUS_MANUAL_CANCELED = 3;// 手动取消

    /**
     * Security states rise with severity, so a larger value means a worse state.
     */
    public static final int BLE_LOCK_SECURITY_STATE_SAFE = 0;//正常状态
    public static final int BLE_LOCK_SECURITY_STATE_WARN = 1;//预警状态
    public static final int BLE_LOCK_SECURITY_STATE_DANGER = 2;//危险状态
}
