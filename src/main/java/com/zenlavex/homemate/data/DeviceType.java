/*
 * Maps each kind of device to an integer type code, kept as static final ints so they can be
 * compared directly or used as case labels. Codes are not declared in numeric order; most run from
 * -2 to 153 with gaps, and a few are far larger, such as 30001, 67001 and eight-digit codes near
 * 10001002 and 19999002. Every value in the class is distinct, so a switch over them compiles and
 * each code names one type; a new constant must be checked against the whole list, not just its
 * neighbours.
 */
package com.zenlavex.homemate.data;

/**
 * 设备类型
 */
public class DeviceType {

    /**
     * DEVICE_GROUP is the only negative value here, so it can't collide with any device type code
     * in this class, all of which are zero or above.
     */
    public static final int DEVICE_GROUP = -2;

    /**
     * 调光
     */
    public static final int DIMMER = 0;
    /**
     * 插座
     */
    public static final int OUTLET = 2;
    /**
     * 窗帘开合型
     */
    public static final int CURTAIN = 8;
    /**
     * 灯
     */
    public static final int LAMP = 1;
    /**
     * 色温灯
     */
    public static final int COLOR_TEMPERATURE_LAMP = 38;
    /**
     * 空调
     */
    public static final int AC = 5;
    /**
     * 空调面板
     */
    public static final int AC_PANEL = 36;
    /**
     * WINDOW_SHADES (4) is one of several curtain-like codes; CURTAIN (8), CURTAIN_PERCENT (34),
     * ROLLER_SHUTTERS (42) and the RF variants 73 to 76 are separate values with no shared range,
     * so a check meant to cover all of them has to list each one.
     */
    public static final int WINDOW_SHADES = 4;
    /**
     * 电视
     */
    public static final int TV = 6;
    /**
     * 红外转发
     */
    public static final int IR_REPEATER = 11;
    /**
     * 音响
     */
    public static final int SPEAKER_BOX = 7;
    /**
     * 幕布
     */
    public static final int SCREEN = 3;
    /**
     * 可视对讲
     */
    public static final int VIDEO_INTERCOM = 20;

    /**
     * 自定义红外遥控器
     */
    public static final int SELF_DEFINE_IR = 33;
    /**
     * DVD、风扇、电磁炉、洗衣机、加湿器、除湿、音响、等
     */
    public static final int ALLONE = 30;

    /*
    * KEPLER
    * */
    public static final int KEPLER = 31;
    /**
     * 门锁
     */
    public static final int LOCK = 21;
    /**
     * 遥控器
     */
    public static final int REMOTE = 16;
    /**
     * 触点继电器
     */
    public static final int CONTACT_RELAY = 9;
    /**
     * 开关继电器
     */
    public static final int SWITCH_RELAY = 10;
    /**
     * 温度传感器
     */
    public static final int TEMPERATURE_SENSOR = 22;
    /**
     * 湿度传感器
     */
    public static final int HUMIDITY_SENSOR = 23;
    /**
     * 光照传感器
     */
    public static final int LUMINANCE_SENSOR = 18;
    /**
     * 红外传感器
     */
    public static final int INFRARED_SENSOR = 26;
    /**
     * 烟雾传感器
     */
    public static final int SMOKE_SENSOR = 27;
    /**
     * 水浸传感器
     */
    public static final int WATER_SENSOR = 54;
    /**
     * CO传感器
     */
    public static final int CO_SENSOR = 55;
    /**
     * SOS传感器
     */
    public static final int SOS_SENSOR = 56;
    /**
     * PANALARM takes 28, between SMOKE_SENSOR (27) and S20 (29); the sensor codes around it are
     * spread over 18, 22 to 27 and 54 to 56, so a sensor check can't be a single range test.
     */
    public static final int PANALARM = 28;
    /**
     * 门磁
     */
    public static final int MAGNETIC = 46;
    /**
     * 窗磁
     */
    public static final int MAGNETIC_WINDOW = 47;
    /**
     * 抽屉磁
     */
    public static final int MAGNETIC_DRAWER = 48;
    /**
     * 其他门磁
     */
    public static final int MAGNETIC_OTHER = 49;
    /**
     * 中继器
     */
    public static final int REPEATER = 17;
    /**
     * Codes 0 through 39 are all in use with no gaps, so a new type can't take a value in that
     * run; 40 and 41 are the first unused values.
     */
    public static final int WIRELESS = 12;
    /**
     * 情景模式
     */
    public static final int SCENE_MODE = 13;
    /**
     * 场景键盘
     */
    public static final int SCENE_KEYPAD = 15;
    /**
     * 机顶盒
     */
    public static final int STB = 32;
    /**
     * 多彩灯
     */
    public static final int RGB = 19;
    /**
     * 窗帘百分比
     */
    public static final int CURTAIN_PERCENT = 34;
    /**
     * 幕布
     */
    public static final int PRECENT_SCREEN = 109;
    /**
     * 推窗百分比
     */
    public static final int PRECENT_PUSH_WINDOW = 110;
    /**
     * 卷帘门
     */
    public static final int PRECENT_ROLLING_GATE = 111;
    /**
     * 卷帘窗百分比
     */
    public static final int ROLLER_SHADES_PERCENT = 35;
    /**
     * 卷帘
     */
    public static final int ROLLER_SHUTTERS = 42;
    /**
     * 垂直百叶
     */
    public static final int VERTICAL_WINDOW_SHADES = 105;
    /**
     * SLIDING_PANEL (106) sits beside the percent-based codes 109 to 111, whose descriptions match
     * SCREEN (3), PUSH_WINDOW (37) and ROLLING_GATE (39) yet are separate values, so a check for
     * either kind of such a device must name both codes.
     */
    public static final int SLIDING_PANEL = 106;
    /**
     * 新风面板
     */
    public static final int XINFENG_PANEL = 108;
    /**
     * 推窗器
     */
    public static final int PUSH_WINDOW = 37;
    /**
     * 卷帘门
     */
    public static final int ROLLING_GATE = 39;
    /*
    * 晾衣架
    * */
    public static final int CLOTHE_SHORSE = 52;
    /*
    * 热水器
    * */
    public static final int WATER_HEATER = 19999013;
    /**
     * 电暖器
     */
    public static final int ELECTRIC_HEATER = 146;
    /**
     * 风扇
     */
    public static final int FAN = 58;
    /**
     * 背景音乐
     */
    public static final int BACK_MUSIC = 57;
    /**
     * 电视盒子
     */
    public static final int TV_BOX = 59;
    /**
     * COCO takes 43, beside VICENTER (44) and MINIHUB (45); like every value here it is a bare
     * int, so nothing in the types keeps it from being confused with a status code of the same
     * number in DeviceStatusConstant.
     */
    public static final int COCO = 43;
    /*
    * 投影仪
    * */
    public static final int PROJECTOR = 60;
    /*
    * 空气质量传感器
    * */
    public static final int AIR_PURITY_SENSOR = 24;
    /*
    * 浴霸
    * */
    public static final int BATH_HEATER = 145;
    /* RF推窗器 */
    public static final int CURTAIN_RF_PUSH_WINDOW = 76;
    /* RF幕布 */
    public static final int CURTAIN_RF_SCREEN = 73;
    /* RF卷帘门 */
    public static final int CURTAIN_RF_ROLLING_GATE = 74;
    /* RF百叶窗 */
    public static final int CURTAIN_RF_WINDOW_SHADES = 75;
    /**
     * 露台帘
     */
    public static final int CURTAIN_AWNING = 70;
    /*
    * S20插座
    * */
    public static final int S20 = 29;
    /*
    * 可燃气体传感器
    * */
    public static final int FLAMMABLE_GAS = 25;
    /**
     * BLE锁
     */
    public static final int BLE_LOCK = 107;
    /**
     * 净水
     */
    public static final int WATER_PURIFICATION = 101;

    /*
    * 配电箱
    * */
    public static final int DISTRIBUTION_BOX = 64;
    /*
    * 配电箱 V2
    * */
    public static final int DISTRIBUTION_BOX_V2 = 104;
    /*
    * 窗帘rf转接器
    * */
    public static final int RF_HUB = 67;
    /**
     * 美的直流变频空调
     */
    public static final int MIDEA_DC_AC = 10001002;
    /*
    * Allone Pro子设备
    * */
    public static final int ALLONE_PRO_SUB_DEVICE = 67001;
    /*
    * Allone子设备
    * */
    public static final int ALLONE_SUB_DEVICE = 30001;
    /**
     * ALLONE_LIGHT (119) is separate from ALLONE (30), ALLONE_SUB_DEVICE (30001) and
     * ALLONE_PRO_SUB_DEVICE (67001); the two sub-device codes lie far above the 0 to 153 span of
     * most types, so a bounded array or range check over type codes would not cover them.
     */
    public static final int ALLONE_LIGHT = 119;

    /*
    * 甲醛检测仪
    * */
    public static final int FORMALIN_DETECTOR = 65;
    /*
    * 一氧化碳检测仪
    * */
    public static final int CO_DETECTOR = 66;
    /*
    * 四键场景键盘
    * */
    public static final int FOUR_KEY_SCENE_KEYPAD = 63;
    /*
    * 两键场景键盘
    * */
    public static final int TWO_KEY_SCENE_KEYPAD = 62;
    /*
    *五键场景键盘
    * */
    public static final int FIVE_KEY_SCENE_KEYPAD = 50;
    /*
    * 七键场景键盘
    * */
    public static final int SEVEN_KEY_SCENE_KEYPAD = 51;
    /*
    * MiniHub
    * */
    public static final int MINIHUB = 45;
    /*
    * ViCenter主机
    * */
    public static final int VICENTER = 44;
    /**
     * 空气监测仪
     */
    public static final int AIRMONITOR = 129;
    /**
     * MixPad音乐
     */
    public static final int MIXPAD_MUSIC = 128;
    /*
    * MixPad
    * */
    public static final int MIXPAD = 114;
    /*
    * 报警主机
    * */
    public static final int ALARM_HOST = 113;
    /*
    * 报警主机下属设备
    * */
    public static final int ALARM_DEVICE = 115;
    /*
    * 地暖
    * */
    public static final int YILIN_FLOOR_HEAT = 112;
    /*
    * 高清摄像机
    * */
    public static final int CAMERA = 14;
    /*
    * 自定义控制盒
    * */
    public static final int CUSTOM_CONTROL_BOX = 118;
    /*
    * 传感器模块
    * */
    public static final int SENSOR_MODULE = 93;
    /*
   * 语音音响
   * */
    public static final int MUSIC_AISPEAKER = 120;

    /*
    * 蓝牙床
    * */
    public static final int BLE_BED = 139;
    /*
    * HVAC AC HUB
    * */
    public static final int HVAC_AC_HUB = 140;
    /*
     * HVAC AC 空调
     * */
    public static final int HVAC_AC = 142;
    /*
    * HVAC 新风
    * */
    public static final int HVAC_XINFENG = 141;
    /*
    * 混触(1键)
    * */
    public static final int MIXSWITCH_ONE_KEY = 135;
    /*
    * 混触(2键)
    * */
    public static final int MIXSWITCH_TWO_KEY = 136;
    /*
    * 混触(3键)
    * */
    public static final int MIXSWITCH_THREE_KEY = 137;
    /**
     * 混触(6键)
     */
    public static final int MIXSWITCH_SIX_KEY = 143;

    /**
     * HVAC湿度控制器
     */
    public static final int HVAC_HUMIDISTAT = 144;

    /*
     * 旋转门
     * */
    public static final int REVOLUTION_DOOR = 134;
    /*
   * 推拉门
   * */
    public static final int SLIDING_DOOR = 133;
    /*
   * 六键场景键盘
   * */
    public static final int SIX_KEY_SCENE_KEYPAD = 132;
    /*
     * RGB灯
     * */
    public static final int RGB_LIGHT_WIFI_DEVICE = 116;
    /*
     * H1智能门锁
     * */
    public static final int H1_LOCK = 130;
    /**
     * C1门锁
     */
    public static final int C1_LOCK = 125;
    /*
    * VRV空调
    * */
    public static final int AC_VRV = 81;
    /*单火开关*/
    public static final int SINGLE_FIRE_SWITCH = 102;

    /**485控制盒*/
    public static final int CONTROL_BOX_485 = 151;

    //RF有状态/无状态开关
    public static final int RF_SWITCH_STATUS = 77;
    /**
     * RF_SWITCH_NO_STATUS (78) is the stateless counterpart of RF_SWITCH_STATUS (77). The
     * eight-digit codes below match DeviceTypeMeiJu: MIDEA_AC equals AIR_CONDITIONER (19999002)
     * and MIDEA_DC_AC above equals DC_AC (10001002), while WATER_HEATER, WATER_DISPENSER and
     * WATER_PURIFIER take 19999013 to 19999015, just past that interface's highest value, SWEEPER
     * at 19999012.
     */
    public static final int RF_SWITCH_NO_STATUS = 78;
    // RF防风帘
    public static final int CURTAIN_RF_WIND_PROTECTION = 126;
    // RF防风卷帘
    public static final int CURTAIN_RF_WIND_ROLLER_SHUTTER = 127;
    //modbus接入设备
    public static final int MODBUS_CONNECT_DEVICE = 153;
    //美的空调
    public static final int MIDEA_AC = 19999002;
    //美的净水器
    public static final int WATER_PURIFIER = 19999015;
    //美的饮水机
    public static final int WATER_DISPENSER = 19999014;
}
