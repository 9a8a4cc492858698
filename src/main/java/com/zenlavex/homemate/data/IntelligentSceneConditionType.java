/*
 * Defines the int codes that name what triggers an intelligent scene or linkage condition, as
 * public static constants that callers compare and switch on as plain numbers. Every value
 * declared here is distinct, so no two names collide in a switch; codes 2, 45 and 54 to 63 are not
 * assigned. The negative codes (-1, -10 and the derived -11 and -12) sit apart from the positive
 * trigger codes. DEVICE_CONDITION and HOME_CONDITION are computed from NOT_EXSIT, so changing
 * NOT_EXSIT moves them too.
 */
package com.zenlavex.homemate.data;

/**
 * Plain int constants rather than an enum, so the compiler accepts any int where one of these is
 * expected; callers must check a value against this list themselves.
 */
public class IntelligentSceneConditionType {
    /**
     * 后台没有数据，用在前端
     */
    public static final int NOT_EXSIT = -1;
    /**
     * 锁被打开 开锁
     */
    public static final int LOCK_OPENED = 1;
    /**
     * 锁被按键触发
     */
    public static final int CLICKED = 0;
    /**
     * 门磁打开
     */
    public static final int DOOR_SENSOR_OPENED = 3;
    /**
     * 门磁关闭
     */
    public static final int DOOR_SENSOR_CLOSED = 4;
    /**
     * 人体传感器触发
     */
    public static final int HUMAN_BODY_SENSOR_TRIGGERED = 5;
    /**
     * 其他
     */
    public static final int OTHER = 6;

    /**
     * 湿度
     */
    public static final int HUMIDITY_SENSOR = 7;

    /**
     * 温度
     */
    public static final int TEMPERATURE_SENSOR = 8;

    /**
     * 点击一键通
     */
    public static final int CLICK_ALLONE = 9;

    /**
     * 安防撤防--->瓦斯布防(CO高报警)
     */
    public static final int CO_ARM = 10;

    /**
     * 安防撤防--->瓦斯撤防
     */
    public static final int CO_DISARM = 11;

    /**
     * Smoke alarms follow the same pairing as CO_ARM and CO_DISARM: the disarm code is the arm
     * code plus one, here 12 and 13.
     */
    public static final int SMOKE_SENSOR_ARM = 12;

    public static final int SMOKE_SENSOR_DISARM = 13;

    /**
     * Declared before the flammable-gas pair yet numbered above it (16/17 against 14/15), so file
     * order is not numeric order; look codes up by value, not position.
     */
    public static final int WATER_SENSOR_ARM = 16;

    public static final int WATER_SENSOR_DISARM = 17;

    public static final int FLAMMABLE_GAS_SENSOR_ARM = 14;

    public static final int FLAMMABLE_GAS_SENSOR_DISARM = 15;

    /**
     * Has no disarm code beside it; 23 (SENSOR_MODULE_SOS_DISARM) is a separate constant further
     * down.
     */
    public static final int SOS = 18;
    /**
     * 光照
     */
    public static final int LUMINANCE_SENSOR = 19;

    /**
     * Its own code, 20, separate from HUMAN_BODY_SENSOR_TRIGGERED (5) and LUMINANCE_SENSOR (19);
     * nothing in this class combines those values.
     */
    public static final int BODY_AND_LUMINANCE_SENSOR = 20;

    /**
     * 迈睿智能安防
     * 安防加强报警
     */
    public static final int SENSOR_MODULE_INFRARED_ARM = 21;
    /**
     * Sits one above SENSOR_MODULE_INFRARED_ARM (21) and is followed directly by 23, keeping this
     * group consecutive.
     */
    public static final int SENSOR_MODULE_INFRARED_DISARM = 22;
    public static final int SENSOR_MODULE_SOS_DISARM = 23;

    /**
     * 迈睿智能安防
     * 插卡取电
     */
    public static final int SENSOR_MODULE_ELECTRIC_CARD_IN = 24;
    /**
     * Card out is card in plus one: 24 and 25.
     */
    public static final int SENSOR_MODULE_ELECTRIC_CARD_OUT = 25;
    /**
     * 迈睿智能安防
     * 烟感液化气
     */
    public static final int SENSOR_MODULE_OTHER_CUT = 26;
    /**
     * One above SENSOR_MODULE_OTHER_CUT (26), keeping the same consecutive numbering.
     */
    public static final int SENSOR_MODULE_OTHER_CLOSE = 27;

    /*单火线页面触发条件*/
    public static final int CLICK_ALLONE_PRO = 28;

    /**
     * 甲醛传感器
     */
    public static final int FORMALIN_DETECTOR_ARM = 29;
    /**
     * 瓦斯警告
     */
    public static final int CO_DETECTOR_ARM = 30;

    /**
     * 瓦斯警告关闭
     */
    public static final int CO_DETECTOR_DISARM = 31;
    /**
     * 双击一键通
     */
    public static final int DOUBLE_CLICK_ALLONE = 32;
    /**
     * 新风PM
     */
    public static final int XINFENG_PANEL_PM = 33;
    /**
     * 新风CO2
     */
    public static final int XINFENG_PANEL_CO2 = 34;

    /**
     * 除湿机, 除湿机 开
     */
    public static final int DEHUMIDIFYIN = 68;
    /**
     * 加湿机, 加湿机开
     */
    public static final int HUMIDIFYIN = 67;

    /**
     * 自定义控制盒关阀动作
     */
    public static final int CUSTOM_CONTROL_BOX_CLOSE = 65;
    /**
     * 自定义控制盒开阀动作
     */
    public static final int CUSTOM_CONTROL_BOX_OPEN = 64;
    /**
     * 自定义控制盒停止动作（定点动作）
     */
    public static final int CUSTOM_CONTROL_BOX_STOP = 66;

    /**
     * 定时
     */
    public static final int TIMING = 35;

    /**
     * 蓝牙门锁安全模式打开
     */
    public static final int BLE_LOCK_OPEN_SAFE_MODE = 36;

    /**
     * Takes code 37, between BLE_LOCK_OPEN_SAFE_MODE (36) and GO_HOME (38); as with every code
     * here, changing it alters which trigger an existing int value names.
     */
    public static final int EP_PARK = 37;
    /**
     * 回家
     */
    public static final int GO_HOME = 38;
    /**
     * 离家
     */
    public static final int LEAVE_HOME = 39;
    /**
     * 语音：智能场景
     */
    public static final int VOICE = 40;

    /**
     * 日出
     */
    public static final int SUN_RISE = 41;
    /**
     * 日落
     */
    public static final int SUN_SET = 42;

    /**
     * 传感器开关触发
     */
    public static final int STATUS_OPEN = 43;
    /**
     * 传感器关闭触发
     */
    public static final int STATUS_CLOSE = 44;

    /*场景内部判断用*/
    public static final int COMMON = -10;
    /**
     * 门磁是否关闭
     */
    public static final int DOOR_NOT_CLOSE = 47;

    /**
     * 门锁未落锁
     */
    public static final int DOOR_OPEN_INSIDE = 46;

    /**
     * 门锁已落锁
     */
    public static final int DOOR_ALREADY_LOCKED = 48;

    /**
     * 门锁处于自动落锁状态
     */
    public static final int DOOR_LOCK_LIFTED = 50;

    /**
     * 门锁处于非自动落锁状态
     */
    public static final int DOOR_LOCK_UNLIFTED = 49;

    /**
     * 选择设备
     */
    public static final int SELECT_DEVICE = 51;

    /**
     * 联动优先级
     */
    public static final int PRIORITY_CONDITION = 52;


    /*用来标志是否是设备状态触发*/
    public static final int DEVICE_CONDITION = NOT_EXSIT - 10;

    /*用来标志是否是家电状态触发*/
    public static final int HOME_CONDITION = NOT_EXSIT - 11;

    /**
     * 时间触发
     */
    public final static int TIME_TRIGGER = 53;


}
