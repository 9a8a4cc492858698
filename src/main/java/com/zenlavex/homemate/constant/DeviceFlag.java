/*
 * Groups device flag codes by product family, one nested class per family. A flag number only
 * means something together with its family, because the same value recurs. For example, 0x02 is
 * the zigbee Airmonitor, the Mixpad SE, the new smart light, the zero-line single switch and the
 * H1 lock.
 */
package com.zenlavex.homemate.constant;

/**
 * The nested classes are inner classes, not static ones. Their fields are compile-time constants,
 * so code can read them as DeviceFlag.Mixpad.SE without any instance.
 */
public class DeviceFlag {
    /**
     * Airmonitor设备flag
     *      0：基础版
     *      2：zigbee版本
     */
    public class Airmonitor{
        public static final int ZIGBEE_AIRMONITOR = 0x02;
    }

    /**
     * SE and FLAG_SHIP share 0x02, so the flag alone cannot tell them apart. The codes also skip
     * 0x01, 0x04, 0x05, 0x09 and 0x0A.
     */
    public class Mixpad{
        /** 一代 */
        public static final int ONE_GENERATION = 0x00;
        /** SE */
        public static final int SE = 0x02;
        /** MINI */
        public static final int MINI = 0x03;
        /** E */
        public static final int E = 0x06;
        /** 超级子设备1*/
        public static final int C_SUB1 = 0x07;
        /** 超级子设备2*/
        public static final int C_SUB2 = 0x08;
        /** 新版ios兼容 */
        public static final int FLAG_X = 0x0B;
        /**船运flag */
        public static final int FLAG_SHIP = 0x02;
    }

    /**
     * Only the sensor value 0x01 has a constant; the other kind named in the comment below has
     * none.
     */
    public class MixPadESensor{
        // 0 - 草丛类型 ； 1 - 人体传感器
        public static final int SENSOR = 0x01;
    }

    /**
     * The three-way relay is 0x04 and the two-way relay is 0x03, so the flag value is not the
     * number of relay ways.
     */
    public class MixPadSeRelay{
        // 3路
        public static final int FLAG_RELAY_THREE_WAY = 0x04;
        // 2路
        public static final int FLAG_RELAY_TWO_WAY = 0x03;
    }

    /**
     * The values run from 0x00 to 0x04 without gaps, and 0x00 marks no support.
     */
    public class SingleSwitch{
        /** 不支持，即中性线开关 */
        public static final int FLAG_SUPPORT_NOT = 0x00;
        /** 支持，非中性线开关 */
        public static final int FLAG_SUPPORT = 0x01;
        /** 支持，中性线开关  */
        public static final int FLAG_SUPPORT_ZERO = 0x02;
        /** 支持3路双控开关/定时模式/准备模式/电量统计功能  */
        public static final int FLAG_SUPPER_SUPPORT = 0x03;
        /** 美国定制版  */
        public static final int FLAG_NORTH_AMERICA = 0x04;

    }

    public class SmartLight{
        // 智能灯 新flag
        public static final int FLAG_SMART_LIGHT = 0x02;
    }

    public class NewVersionSensor{
        // 新版感应器
        public static final int FLAG_NEW_VERSION = 0x01;
    }

    public class AlloneType {
        public static final int WIFI_REMOTE_CONTROL_CIRCLE= 0x01;

    }

    /** 塞纳蒙*/
    public class AcType {
        public static final int AIR_MASTER_PRO_PANEL = 0x04;

    }
    /** 新特阿里*/
    public class VenetianBlind {
        public static final int OLD = 0x00;
        public static final int ZENLAVEX= 0x01;
    }
    /**
     * Lock model codes run from 0x01 to 0x06 without gaps; no lock uses 0.
     */
    public class LockType {
        /** T1C */
        public static final int LOCK_T1C = 0x01;
        /** H1*/
        public static final int LOCK_H1 = 0x02;
        /** C1 */
        public static final int LOCK_C1 = 0x03;
        /** K1*/
        public static final int LOCK_K1 = 0x04;
        /** C1 PRO */
        public static final int LOCK_C1_PRO = 0x05;

        /** S2 */
        public static final int LOCK_S2 = 0x06;
    }


}
