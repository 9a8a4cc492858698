/*
 * Client database table names are held as string constants, along with one array and three lists
 * that group those names for loading or handling. LOAD_TABLES holds 46 names. SORT_TABLES holds
 * 21, and each of them is also in LOAD_TABLES. IMPORTANT_TABLES holds 5, and each of them is also
 * in both of those. LOAD_SINGLE_TABLES holds 6, and only rStatus, dStatus and mStatus among them
 * also sit in LOAD_TABLES. Many constants, such as family, song, music and the app and language
 * tables, belong to no group at all.
 */
package com.zenlavex.homemate.data;

import java.util.ArrayList;

/**
 * 客户端数据库表名
 */
public class TableName {

    /**
     * statusRecord is not in LOAD_TABLES; its only group is LOAD_SINGLE_TABLES.
     */
    public static final String STATUS_RECORD = "statusRecord";

    public static final String DEVICE = "device";

    /**
     * account comes first in LOAD_TABLES but last in SORT_TABLES, so the groups do not share one
     * order.
     */
    public static final String ACCOUNT = "account";

    public static final String ROOM = "room";

    public static final String FLOOR = "floor";

    /**
     * Neither family nor familyMember appears in any of the groups below.
     */
    public static final String FAMILY = "family";

    public static final String AUTHORITY = "authority";

    /**
     * deviceStatus is one of the five names found in all of LOAD_TABLES, SORT_TABLES and
     * IMPORTANT_TABLES.
     */
    public static final String DEVICE_STATUS = "deviceStatus";

    public static final String SCENE = "scene";

    public static final String REMOTE_BIND = "remoteBind";

    public static final String SCENE_BIND = "sceneBind";

    /**
     * song and music, like channel below, belong to no group; only channelCollection is listed in
     * LOAD_TABLES.
     */
    public static final String SONG = "song";

    public static final String MUSIC = "music";

    public static final String THEME = "theme";

    public static final String CHANNEL = "channel";

    public static final String CHANNEL_COLLECTION = "channelCollection";

    /**
     * The constant's name differs from its value, so callers receive the string widget.
     */
    public static final String WIDGET_TABLE = "widget";

    /**
     * None of the app tables here, nor their language tables further down, appear in any group.
     */
    public static final String APP_SERVICE = "appService";

    public static final String APP_MY_CENTER = "appMyCenter";

    public static final String APP_NAVI_TAB = "appNaviTab";

    public static final String APP_SETTING = "appSetting";

    public static final String APP_PRODUCT_TYPE = "appProductType";

    // 是KKWIFI表的一部分
    public static final String KK_DEVICE = "kkDevice";
    // 是KKWIFI表的一部分
    public static final String KK_IR = "kkIr";
    // 是KKWIFI表的一部分
    public static final String THIRD_ACCOUNT = "thirdAccount";

    public static final String GATEWAY = "gateway";

    public static final String USER_GATEWAYBIND = "userGatewayBind";

    public static final String DEVICE_PROPERTY_STATUS = "devicePropertyStatus";

    public static final String DEVICE_JOININ = "deviceJoinIn";

    public static final String DEVICE_SETTING = "deviceSetting";

    public static final String CLOTHE_SHORSE_STATUS = "clotheShorseStatus";

    public static final String CLOTHE_SHORSE_COUNTDOWN = "clotheShorseCountdown";

    public static final String AUTHORIZED_UNLOCK = "authorizedUnlock";

    public static final String FREQUENTLY_MODE = "frequentlyMode";

    public static final String COUNTDOWN = "countdown";

    // 是扩展表
    public static final String STANDARD_IRDEVICE = "standardIrDevice";
    // 是扩展表
    public static final String STANDARD_IR = "standardIr";
    // 是扩展表
    public static final String DEVICE_IR = "deviceIr";

    public static final String TIMING = "timing";
    // 是扩展表
    public static final String CAMERAINFO = "cameraInfo";

    public static final String LINKAGE = "linkage";
    // 是扩展表的一部分
    public static final String LINKAGE_OUTPUT = "linkageOutput";
    // 是扩展表的一部分
    public static final String LINKAGE_CONDITION = "linkageCondition";

    public static final String ALARM_MESSAGE = "alarmMessage";

    public static final String DOOR_USER = "doorUser";

    public static final String DOOR_USER_BIND = "doorUserBind";

    /**
     * None of the sensor or energy tables from here through energyUploadMonth belong to any group.
     */
    public static final String SENSOR_AVERAGE_DATA = "sensorAverageData";

    public static final String SENSOR_DATA_LAST = "sensorDataLast";

    public static final String SENSOR_DATA_DAY = "sensorDataDay";

    public static final String SENSOR_DATA_WEEK = "sensorDataWeek";

    public static final String SENSOR_DATA_MONTH = "sensorDataMonth";

    public static final String SENSOR_EVENT = "sensorEvent";

    public static final String ENERGYUPLOAD = "energyUpload";

    public static final String ENERGYUPLOADDAY = "energyUploadDay";

    public static final String ENERGYUPLOADWEEK = "energyUploadWeek";

    public static final String ENERGYUPLOADMONTH = "energyUploadMonth";

    public static final String FAMILY_MEMBER = "familyMember";
    // 是扩展表
    public static final String DEVICE_BRAND = "deviceBrand";
    // 是扩展表
    public static final String DEVICE_DESC = "deviceDesc";
    // 是扩展表
    public static final String DEVICE_LANGUAGE = "deviceLanguage";

    public static final String APP_PRODUCT_TYPE_LANGUAGE = "appProductTypeLanguage";

    public static final String APP_SERVICE_LANGUAGE = "appServiceLanguage";

    public static final String APP_MY_CENTER_LANGUAGE = "appMyCenterLanguage";

    public static final String APP_NAVI_TAB_LANGUAGE = "appNaviTabLanguage";

    public static final String APP_SETTING_LANGUAGE = "appSettingLanguage";

    public static final String DATA_MODIFY_RECORD = "dataModifyRecord";

    public static final String TIMING_GROUP = "timingGroup";
    //表名
    public static final String TABLE_NAME = "tableName";

    public static final String LOCAL_SECURITY_SORT = "localSecuritySort";

    public static final String DISTRIBUTION_BOX_DATA = "distributionBoxData";

    /**
     * homeMateAuthority, authority and authorityNew are three separate names, and only authority
     * is in LOAD_TABLES.
     */
    public static final String HOMEMATE_AUTHORITY = "homeMateAuthority";

    public static final String SPECIAL_TIMING_GROUP = "specialTimingGroup";
    // 布防相关
    public static final String SECURITY = "security";
    //撤防警报提醒联系人
    public static final String SECURITY_WARNING = "securityWarning";
    //警报提醒列表
    public static final String WARNING_MEMBER = "warningMember";
    //剩余拨打数量
    public static final String SEC_LEFT_CALL_COUNT = "secLeftCallCount";
    // 扩展表
    public static final String MESSAGE_LAST = "messageLast";
    // 扩展表
    public static final String MESSAGE_PUSH = "messagePush";

    /**
     * message and messageCommon are reached only through LOAD_SINGLE_TABLES. messagePush is in
     * LOAD_TABLES, and messageLast and messageSecurity are in no group.
     */
    public static final String MESSAGE = "message";
    // 扩展表
    public static final String MESSAGE_COMMON = "messageCommon";
    // 扩展表
    public static final String MESSAGE_SECURITY = "messageSecurity";

    public static final String AUTHORITYNEW = "authorityNew";
    //表（用于撤防时判断开启撤防声音）
    public static final String D_STATUS = "dStatus";
    //表（用于暂停时判断暂停设备状态）
    public static final String M_STATUS = "mStatus";
    //表（用于离家要执行延时关机之前存需要执行联动的房间）
    public static final String R_STATUS = "rStatus";
    //二维码
    public static final String QR_CODE = "qrCode";
    //关于消息模式
    public static final String MESSAGE_TYPE = "messageType";
    //扩展表（用于快捷场景和小机顶盒一对一添加）
    public static final String ROOMCOMMONSCENE = "roomcommonscene";
    //成员组
    public static final String GROUP_MEMBER = "groupMember";
    //成员分组
    public static final String DEVICE_GROUP = "deviceGroup";
    //用于直接通过一个sql语句加载多个表中的数据。
    public static final String[] LOAD_TABLES = {
            ACCOUNT,//账号表
            AUTHORITY,//授权表
            DEVICE_STATUS,//设备状态表
            DEVICE_JOININ,//设备详情表
            DEVICE,//设备表
            FLOOR,//家庭表
            ROOM,//房间
            SCENE,//场景
            SCENE_BIND,//场景设备绑定
            REMOTE_BIND,//智能设备绑定
            STANDARD_IRDEVICE,//标准设备
            STANDARD_IR,//红外设备绑定
            DEVICE_IR,//terminal按键映射
            TIMING,//定时
            CAMERAINFO,//摄像头凭证表
            LINKAGE,//联动
            LINKAGE_CONDITION,//联动触发类条件
            LINKAGE_OUTPUT,//联动输出类条件
            ALARM_MESSAGE,//报警消息表
            GATEWAY,//网关
            USER_GATEWAYBIND,//用户网关绑定关系
            MESSAGE_PUSH, //消息推送表
            CLOTHE_SHORSE_STATUS, //晾衣架状态表
            CLOTHE_SHORSE_COUNTDOWN, //晾衣架倒计时表
            AUTHORIZED_UNLOCK, //被授权的可以智能门锁反锁感应开锁的手机用户列表
            FREQUENTLY_MODE, //不可删除的情景模式
            COUNTDOWN, //所有设备的倒计时数据
            DOOR_USER, //智能门锁用户表
            D_STATUS, //用于存放人在时判断设备的开启状态
            M_STATUS, //用于存放人在时判断设备的状态
            R_STATUS,//用于存放离家要执行联动的房间。
            SECURITY,//布防
            THIRD_ACCOUNT,//小机顶盒第三方账号
            KK_DEVICE,//小机顶盒第三方设备
            KK_IR,//小机顶盒第三方设备红外
            DEVICE_SETTING,//设备设置表
            SECURITY_WARNING,//撤防警告表
            WARNING_MEMBER,//警告列表
            SEC_LEFT_CALL_COUNT,//记录剩余拨打次数
            TIMING_GROUP,//联动、场景定时分组，用于处理定时是否执行
            CHANNEL_COLLECTION, //找离线红外
            DOOR_USER_BIND,//智能门锁用户绑定表
            MESSAGE_TYPE,//消息允许推送表
            THEME,//主题表
            DEVICE_GROUP,//设备分组
            GROUP_MEMBER//设备分组成员表
    };

    /**
     * This list is built as an anonymous ArrayList subclass whose initializer block runs the adds
     * once, when TableName is initialized. final fixes only the reference, so an add or remove on
     * this list changes it for every reader of the class.
     */
    public static final ArrayList<String> IMPORTANT_TABLES = new ArrayList<String>() {
        {
            // The order here is gateway, device, deviceStatus, scene, linkage. gateway sits
            // fourteenth in SORT_TABLES and twentieth in LOAD_TABLES, so index positions do not
            // carry across groups.
            add(GATEWAY);
            add(DEVICE);
            add(DEVICE_STATUS);
            add(SCENE);
            add(LINKAGE);
        }
    };
    //用于排序的表
    public static final ArrayList<String> SORT_TABLES = new ArrayList<String>() {
        {
            // This list is built the same way as IMPORTANT_TABLES and is shared and changeable in
            // the same way. Its 21 names follow a different order from LOAD_TABLES, starting with
            // device and ending with account, and no entry repeats.
            add(DEVICE);
            add(DEVICE_STATUS);
            add(SCENE);
            add(LINKAGE);
            add(SECURITY);
            add(USER_GATEWAYBIND);
            add(FLOOR);
            add(ROOM);
            add(ALARM_MESSAGE);
            add(TIMING);
            add(SCENE_BIND);
            add(LINKAGE_CONDITION);
            add(LINKAGE_OUTPUT);
            add(GATEWAY);
            add(AUTHORIZED_UNLOCK);
            add(DOOR_USER);
            add(DOOR_USER_BIND);
            add(MESSAGE_TYPE);
            add(CLOTHE_SHORSE_STATUS);
            add(CLOTHE_SHORSE_COUNTDOWN);
            add(ACCOUNT);
        }
    };

    /**
     * These six names are built the same way. rStatus, dStatus and mStatus are also in
     * LOAD_TABLES, so one table can belong to both the multi-table load and this list.
     */
    public static final ArrayList<String> LOAD_SINGLE_TABLES = new ArrayList<String>() {
        {
            // message and messageCommon appear in no other group, so this is their only
            // membership.
            add(MESSAGE);
            add(MESSAGE_COMMON);
            add(R_STATUS);
            add(D_STATUS);
            add(M_STATUS);
            add(STATUS_RECORD);
        }
    };
}
