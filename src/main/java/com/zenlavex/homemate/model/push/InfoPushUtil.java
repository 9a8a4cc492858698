/*
 * Two stateless predicates that test an infoType against fixed sets of InfoPushType codes.
 */
package com.zenlavex.homemate.model.push;

public class InfoPushUtil {

    public static final String EXCLAMATORY_MARK = "!";//半角的感叹号
    public static final String EXCLAMATORY_MARK_ZH = "！";//全角的感叹号

    /**
     * 判断消息类型是否需要服务器查询最新的一条消息
     */
    public static boolean isNeedQueryLastMessageType(int infoType) {
        // Four codes: property report, device lock, door-lock alarm and device locked. Each also
        // appears in the user-message set below, so a code that passes this check always passes
        // that one too.
        return infoType == InfoPushType.PROPERTYREPORT_PUSH_TYPE ||
                infoType == InfoPushType.DEVICE_LOCK_PUSH_TYPE ||
                infoType == InfoPushType.DOOR_LOCK_ALARM_TYPE ||
                infoType == InfoPushType.DEVICE_LOCKED_PUSH_TYPE;
    }

    /**
     * 判断消息类型是否需要查询属于用户的消息
     */
    public static boolean isNeedQueryUserMessageType(int infoType) {
        // Nineteen codes; for example, 24 (security) and 65 (common device status) are absent and
        // return false, while 61 (mall) returns true.
        return infoType == InfoPushType.TIMER_PUSH_TYPE ||
                infoType == InfoPushType.PROPERTYREPORT_PUSH_TYPE ||
                infoType == InfoPushType.COUNTDOWN_PUSH_TYPE ||
                infoType == InfoPushType.DEVICE_LOCK_PUSH_TYPE ||
                infoType == InfoPushType.DEVICE_LOCKED_PUSH_TYPE ||
                infoType == InfoPushType.POWER_MONTH ||
                infoType == InfoPushType.POWER_TOO_LARGE ||
                infoType == InfoPushType.DEVICE_SMART_CAMERA_WARN ||
                infoType == InfoPushType.ALLONE_SUBSCRIBE ||
                infoType == InfoPushType.GAS_ALARM ||
                infoType == InfoPushType.ENERGY_REMIND_PUSH_TYPE ||
                infoType == InfoPushType.LOW_POWER_PUSH_TYPE ||
                infoType == InfoPushType.OFF_POWER ||
                infoType == InfoPushType.DISTRIBUTION_BOX_PUSH_TYPE ||
                infoType == InfoPushType.DOOR_LOCK_ALARM_TYPE ||
                infoType == InfoPushType.WATER_PURIFICATION_CHANGE_FILTER_ELEMENT ||
                infoType == InfoPushType.WATER_PURIFICATION_WATER_LEAKAGE_REMIND ||
                infoType == InfoPushType.APP_NOTIFICATION_MESSAGE ||
                infoType == InfoPushType.MALL_INFO_PUSH;
    }

}
