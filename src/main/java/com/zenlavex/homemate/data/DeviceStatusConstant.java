/*
 * Holds the integer codes used for device states, commands and default levels, grouped by device
 * kind: arming and alarm, battery, door contact, generic switching, light groups, sweeper, fan,
 * bed, fresh air, floor heating, curtain and a lock's battery bands. There are only static final
 * ints and one nested holder, with no methods or state. Values such as 0, 1 and 2 repeat across
 * groups, so a code has meaning only with the device type and field it is compared against.
 */
package com.zenlavex.homemate.data;

public class DeviceStatusConstant {
    /**
     * 布防
     */
    public static final int ARM = 0;
    /**
     * 撤防
     */
    public static final int DISARM = 1;
    /**
     * 报警
     */
    public static final int ALARM = 1;
    /**
     * 未报警
     */
    public static final int NOT_ALARM = 0;
    /**
     * LOW_BATTERY and NORMAL_BATTERY form a 0/1 flag, separate from LOW_BATTERY_VALUE (10) and
     * MIDDLE_BATTERY (50) below, which are levels on a larger scale.
     */
    public static final int LOW_BATTERY = 0;
    public static final int NORMAL_BATTERY = 1;
    /**
     * 低电量值
     */
    public static final int LOW_BATTERY_VALUE = 10;
    /**
     * 中电量
     */
    public static final int MIDDLE_BATTERY = 50;

    /**
     * 门磁打开
     */
    public static final int MAGNETIC_ON = 1;
    /**
     * 门磁关闭
     */
    public static final int MAGNETIC_OFF = 0;

    /**
     * 开
     */
    public static final int ON = 0;
    /**
     * 关
     */
    public static final int OFF = 1;
    /**
     * 翻转
     */
    public static final int TOGGLE = 2;

    /**
     * 设备组默认亮度值
     */
    public static final int DEVICE_GROUP_DEFAULT_BRIGHTNESS_VALUE = 128;
    public static final int DEVICE_GROUP_DEFAULT_COLOR_TEMPERATURE_VALUE_4600K_2_VALUE3 = 262;


    //------扫地机相关------------
    public static final int SWEEPER_SWEEP_MODE_ALL = 1;
    /**
     * AUTO shares the value 2 with SWEEPER_BACK_CHARGE, so a sweep mode and a back-to-charge
     * command can be told apart only by which field carries them.
     */
    public static final int SWEEPER_SWEEP_MODE_AUTO = 2;
    /**
     * 扫地机回基座充电
     */
    public static final int SWEEPER_BACK_CHARGE = 2;
    //------扫地机相关------------

    //------风扇相关------------
    public static final int FAN_POWER_ON = 1;
    /**
     * Fan power uses 1 for on and 0 for off, the reverse of the generic ON (0) and OFF (1) above,
     * so the two pairs can't stand in for each other.
     */
    public static final int FAN_POWER_OFF = 0;
    public static final int FAN_SWING_ON = 1;
    public static final int FAN_SWING_OFF = 0;
    //------风扇相关------------
    //------蓝牙床相关------------
    public static final int VALUE1_BLE_BED_MODE_CONTROL = 1;

    public static final int VALUE2_MODE_LIE_FLAT = 1;
    public static final int VALUE2_MODE_ZER_PRESSURE = 2;
    public static final int VALUE2_MODE_ANTI_SNORING = 3;
    public static final int VALUE2_MODE_YOGA = 4;
    public static final int VALUE2_MODE_VIEW = 5;
    public static final int VALUE2_MODE_READ = 6;
    public static final int VALUE2_MODE_CASUAL = 7;
    //------蓝牙床相关------------
    //------新风相关------------
    public static final int SWING_ON = 1;
    public static final int SWING_OFF = 0;
    public static final int XINFENG_JI_NUO_VALUE2 = 12;
    public static final int XINFENG_VALUE2 = 5;
    //------新风相关------------

    //------地暖相关------------
    public static final int FLOOR_HEAT_ON = 8;
    public static final int FLOOR_HEAT_OFF = 0;
    /**
     * 默认设定温度最小值15
     */
    public static final int FLOOR_HEAT_SET_TEMP = 15;
    /**
     * 默认温度25摄氏度
     * 默认温度值
     */
    public static final int FLOOR_HEAT_TEMP_DEFAULT = 25;
    //------地暖相关------------

    //------窗帘相关------------
    public static final int CURTAIN_OFF = 0;
    /**
     * Curtain commands run from 0 to 100 with 50 as stop; the status values 98 and 2 sit just
     * inside that range, while 255 lies outside it.
     */
    public static final int CURTAIN_STOP = 50;
    public static final int CURTAIN_ON = 100;
    public static final int CURTAIN_STATUS_ON = 98;
    public static final int CURTAIN_STATUS_OFF = 2;
    public static final int CURTAIN_INIT = 255;

    //------窗帘相关------------

    //C1锁电量
    public class C1LockBatteryConstant {
        public static final int HIGH_VALUE = 75;
        public static final int MIDDLE_VALUE = 50;
        public static final int LOW_VALUE = 25;
    }

}
