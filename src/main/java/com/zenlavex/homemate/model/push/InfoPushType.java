/*
 * Integer codes for the infoType field of a push message, kept as plain constants rather than an
 * enum, so any int can arrive and callers must handle unknown codes. The numbering has gaps; for
 * example, 6, 7, 9 and 21 are not defined here. ProcessPushMsg maps several codes to subclasses,
 * InfoPushUtil groups codes into query sets, and InfoPushMsg.processData special-cases 40 and 41.
 */
package com.zenlavex.homemate.model.push;

/**
 * 消息推送类型
 */
public class InfoPushType {
    /**
     * 定时推送
     */
    public static final int TIMER_PUSH_TYPE = 0;

    /**
     * 属性上报推送
     */
    public static final int PROPERTYREPORT_PUSH_TYPE = 1;

    /**
     * 网页推送
     */
    public static final int WEBPAGE_PUSH_TYPE = 2;

    /**
     * 定时激活推送
     */
    public static final int TIMER_ACTIVATE_PUSH_TYPE = 3;

    /**
     * 设备定时推送
     */
    public static final int DEVICE_TIMER_SET_PUSH_TYPE = 4;

    /**
     * 设备上下线推送
     */
    public static final int DEVICE_ONLINE_TYPE = 5;

    /**
     * 传感器设置推送
     */
    public static final int DEVICE_SENSOR_SET_PUSH_TYPE = 8;

    /**
     * 倒计时激活推送
     */
    public static final int COUNTDOWN_ACTIVATE_PUSH_TYPE = 10;

    /**
     * 倒计时推送
     */
    public static final int COUNTDOWN_PUSH_TYPE = 11;

    /**
     * 门锁推送
     */
    public static final int DEVICE_LOCK_PUSH_TYPE = 12;

    /**
     * 门锁锁定推送
     */
    public static final int DEVICE_LOCKED_PUSH_TYPE = 13;

    /**
     * 智能用电-每月用电统计
     */
    public static final int POWER_MONTH = 14;

    /**
     * 智能用电-用电量过大
     */
    public static final int POWER_TOO_LARGE = 15;

    /**
     * Hub升级
     */
    public static final int HUB_UPDATE = 16;

    /**
     * 智能摄像机报警
     */
    public static final int DEVICE_SMART_CAMERA_WARN = 17;

    /**
     * app在线通知设备订阅
     */
    public static final int ALLONE_SUBSCRIBE = 18;

    /**
     * 燃气报警
     */
    public static final int GAS_ALARM = 19;

    /**
     * ProcessPushMsg handles this as a common family message, and it is in the user-message query
     * set.
     */
    public static final int OFF_POWER = 20;

    /**
     * 节能提醒
     */
    public static final int ENERGY_REMIND_PUSH_TYPE = 22;

    /**
     * 语音推送
     */
    public static final int VOICE = 23;

    /**
     * 安防相关
     */
    public static final int SECURITY_PUSH_TYPE = 24;

    /**
     * 低电量提醒
     */
    public static final int LOW_POWER_PUSH_TYPE = 25;


    // 配电箱预警消息
    public static final int DISTRIBUTION_BOX_PUSH_TYPE = 30;


    /**
     * 邀请家人
     */
    public static final int INVITE_FAMILY_TYPE = 31;

    /**
     * 邀请家人结果反馈
     */
    public static final int INVITE_FAMILY_RESULT_TYPE = 32;

    /**
     * 退出家庭
     */
    public static final int QUIT_FAMILY = 33;

    /**
     * 家庭被删除
     */
    public static final int FAMILY_DELETED = 34;

    /**
     * 家庭邀请加入
     */
    public static final int FAMILY_REQUEST_JOININ = 35;

    /**
     * 申请加入家庭结果
     */
    public static final int FAMILY_REQUEST_JOININ_RESPONSE = 36;

    /**
     * 用户家庭权限变换
     */
    public static final int FAMILY_AUTHORITY_CHANGED = 38;

    /**
     * 智能门锁报警
     */
    public static final int DOOR_LOCK_ALARM_TYPE = 39;

    /**
     * 单火线开关报警-火线过热提醒
     */
    public static final int SINGLE_FIRE_SWITCH_TOO_HOT = 40;

    /**
     * 火线恢复安全通知
     */
    public static final int SINGLE_FIRE_SWITCH_TO_SAFE = 41;

    /**
     * 水净化器更换滤芯模块实体消息
     */
    public static final int WATER_PURIFICATION_CHANGE_FILTER_ELEMENT = 42;

    /**
     * 水净化器漏水告警模块实体消息
     */
    public static final int WATER_PURIFICATION_WATER_LEAKAGE_REMIND = 43;

    /**
     * 饮水提醒
     */
    public static final int WATER_PURIFICATION_DRINK_REMIND = 44;

    /**
     * 新风更换滤芯
     */
    public static final int XINFENG_CHANGE_FILTER_ELEMENT = 45;

    // 固件升级提醒消息
    public static final int APPLICATION_UPDATE = 47;
    /**
     * Has no case in ProcessPushMsg and is in neither set of InfoPushUtil, so it takes the default
     * branch there.
     */
    public static final int LOCK_NOT_GO_HOME_ONTIME = 48;//锁长时间未归
    /**
     * ProcessPushMsg builds an AlarmConfirmInfoPushMsg for this code.
     */
    public static final int CONFIRM_ALARM_PUSH = 49;//报警确认
    public static final int APP_UPGRADE = 50;//app新版本升级
    /**
     * ProcessPushMsg routes this to CommonInfoPushMsg, like the power and distribution-box codes.
     */
    public static final int SELF_CHECK = 51;//家居顾问通信协议
    /**
     * In the user-message query set of InfoPushUtil; ProcessPushMsg gives it no class of its own.
     */
    public static final int APP_NOTIFICATION_MESSAGE = 52;//app发送的信息类消息

    /**
     * Mapped to SetLocationAutomationMsg.
     */
    public static final int SET_LOCATION_AUTOMATION = 53;//地理围栏

    /**
     * Mapped to GatewayReplaceMsg.
     */
    public static final int GATEWAY_REPLACE = 60;//网关被顶

    /**
     * In the user-message query set; takes the default branch of ProcessPushMsg.
     */
    public static final int MALL_INFO_PUSH = 61;//商城消息

    /**
     * ProcessPushMsg maps this to CommonInfoPushMsg, but unlike the power codes sent there, it is
     * absent from the user-message query set.
     */
    public static final int COMMON_DEVICE_STATUS_INFO_PUSH = 65;

}
