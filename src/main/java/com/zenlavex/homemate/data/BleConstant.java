/*
 * Holds only static values for bed control over BLE, with no logic. They cover command order
 * names, control-type strings, the mode and manual control kinds, head and foot action codes, and
 * preset mode codes. A two-value int array is given for each preset mode and one for manual
 * control. The action codes 1 to 6 and the mode codes 1 to 7 overlap, so a number alone does not
 * tell which is meant.
 */
package com.zenlavex.homemate.data;

public class BleConstant {

    /**
     * A colon-separated three-byte prefix. It is protected, so only this package and subclasses
     * can reach it.
     */
    protected static final String BED_BLE_MAC_HEAD = "57:4C:54";
    /**
     * The order name for starting a control. STOP_CONTROL_ORDER below is its counterpart for
     * ending one.
     */
    public static final String CONTROL_ORDER = "control";
    public static final String STOP_CONTROL_ORDER = "stopControl";
    /**
     * k28控制模式
     */
    public static final String MODE_CONTROL_TYPE = "modeControl";
    /**
     * k28控制头抬头低
     */
    public static final String MANUAL_CONTROL_HEAD_TYPE = "manualControlHead";
    /**
     * k28控制脚抬高低
     */
    public static final String MANUAL_CONTROL_FOOT_TYPE = "manualControlFoot";
    /**
     * 模式控制
     */
    public static final int MODE_CONTROL = 1;
    /**
     * 手动控制
     */
    public static final int MANUAL_CONTROL = 2;

    /**
     * 头部抬起
     */
    public static final int VALUE2_ACTION_HEAD_UP = 1;
    /**
     * 头部下降
     */
    public static final int VALUE2_ACTION_HEAD_DOWN = 2;
    /**
     * 头部停止
     */
    public static final int VALUE2_ACTION_HEAD_STOP = 3;
    /**
     * 足部抬起
     */
    public static final int VALUE2_ACTION_FOOT_UP = 4;
    /**
     * 足部下降
     */
    public static final int VALUE2_ACTION_FOOT_DOWN = 5;
    /**
     * 足部停止
     */
    public static final int VALUE2_ACTION_FOOT_STOP = 6;
    /**
     * 平躺模式
     */
    public static final int VALUE2_MODE_LIE_FLAT = 1;
    /**
     * 零重力模式
     */
    public static final int VALUE2_MODE_ZER_PRESSURE = 2;
    /**
     * 防鼾模式
     */
    public static final int VALUE2_MODE_ANTI_SNORING = 3;
    /**
     * 瑜伽模式
     */
    public static final int VALUE2_MODE_YOGA = 4;
    /**
     * 护眼模式
     */
    public static final int VALUE2_MODE_VIEW = 5;
    /**
     * 看书模式
     */
    public static final int VALUE2_MODE_READ = 6;
    /**
     * 休闲模式
     */
    public static final int VALUE2_MODE_LEISURE = 7;


    /**
     * 平躺模式值
     */
    public static final int[] MODE_LIE_FLAT_ARRAY = new int[]{0, 0};

    /**
     * 零重力模式值
     */
    public static final int[] MODE_ZERO_PRESSURE_ARRAY = new int[]{15, 40};

    /**
     * 防鼾模式值
     */
    public static final int[] MODE_ANTI_SNORING_ARRAY = new int[]{12, 0};

    /**
     * 瑜伽模式值
     */
    public static final int[] MODE_YOGA_ARRAY = new int[]{15, 20};

    /**
     * 护眼模式值
     */
    public static final int[] MODE_VIEW_ARRAY = new int[]{55, 40};

    /**
     * 看书模式值
     */
    public static final int[] MODE_READ_ARRAY = new int[]{55, 30};

    /**
     * 休闲模式值
     */
    public static final int[] MODE_LEISURE_ARRAY = new int[]{40, 30};

    /**
     * 手动模式值
     */
    public static final int[] MODE_MANUAL_ARRAY = new int[]{30, 20};


}
