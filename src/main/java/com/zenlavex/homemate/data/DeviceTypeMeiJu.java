package com.zenlavex.homemate.data;

/**
 * 美居设备类型
 */
public interface DeviceTypeMeiJu {
    /**
     * 调速风扇
     */
    int FAN = 19999001;

    /**
     * 直流无限调速风扇
     */
    int DC_FAN = 10001001;

    /**
     * 空调
     */
    int AIR_CONDITIONER = 19999002;

    /**
     * 直流无限调速空调
     */
    int DC_AC = 10001002;

    /**
     * 空气净化器
     */
    int AIR_CLEANER = 19999003;

    /**
     * 调光灯
     */
    int LAMP = 19999004;

    /**
     * 冰箱
     */
    int REFRIGERATOR = 19999005;
    /**
     * 油烟机
     */
    int LAMPBLACK_MACHINE = 19999006;

    /**
     * 扫地机
     */
    int SWEEPER = 19999012;
}
