/*
 * Groups integer codes for Ac control: mode and wind level codes sit in nested classes, alongside
 * on and off values for the two swing directions and the accepted temperature range. Power codes
 * are inherited from MideaDeviceBaseConstant.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

/**
 * 设备控制
 */
public class MideaAcConstant extends MideaDeviceBaseConstant {

    public class Model {
        //自动模式
        public static final int AUTO = 1;
        //除湿模式
        public static final int DEHUMIDIFICATION = 2;
        //制冷模式
        public static final int COOL = 3;
        //制热
        public static final int HEAT = 4;
        //送风模式
        public static final int AIR_SUPPLY = 7;
    }

    public class Wind_Level {
        public static final int AUTO = 0;
        public static final int LEVEL_LOW = 1;
        public static final int LEVEL_MIDDLE = 2;
        public static final int LEVEL_HIGH = 3;
    }

    /**
     * Both swing directions use 0 for off, while their on values differ: 4 for up-down and 16 for
     * left-right.
     */
    public final static int UP_DOWN_WIND_OFF = 0;

    public final static int UP_DOWN_WIND_ON = 4;

    public final static int LEFT_RIGHT_WIND_OFF = 0;

    public final static int LEFT_RIGHT_WIND_ON = 16;

    /**
     * 最小温度17°
     */
    public final static int MIN_TEMP = 17;

    /**
     * 最大温度30°
     */
    public final static int MAX_TEMP = 30;

}
