/*
 * Stores one device parameter as an id, an int type and a text value, plus an isOnlyToServer flag.
 * The constants give key names for these fields and a set of parameter id strings such as delay
 * times, volume and sort weight. ParmType lists the kinds a value can have. isEnable reads the
 * text value as a boolean, and toString calls it only when a value is present.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 设备参数的类
 */
public class DeviceSetting extends BaseBo implements Serializable {
    private static final long serialVersionUID = -5447468389597128448L;
    public static final transient String DEVICE_SETTINGS = "deviceSettings";

    public static final transient String PARAM_VALUE = "paramValue";
    public final static transient String USER_UPDATE_TIME = "userUpdateTime";
    public static final transient String IS_ONLY_TO_SERVER = "isOnlyToServer";
    public static final String SIGNAL_ENHANCEMENT = "signal_enhancement";
    public static final String WINTER_MODE = "winter_mode";
    public static final transient String PARAM_ID = "paramId";
    public static final transient String PARAM_TYPE = "paramType";

    /**
     * Parameter id strings, to be used exactly as spelled, eletric_time included.
     */
    public static final transient String OFF_DELAY_TIME = "off_delay_time";
    public static final transient String OFF_DELAY_ENABLE = "off_delay_enable";
    public static final transient String LEVEL_DELAY_TIME = "level_delay_time";
    public static final transient String LEVEL_DELAY_ENABLE = "level_delay_enable";
    public static final transient String BRIGHTNESS_DELAY_TIME = "brightness_delay_time";
    public static final transient String CLOSE_DELAY_TIME = "close_delay_time";

    public static final transient String ELECTRIC_VALUE = "electric_value";
    public static final transient String ELETRIC_TIME = "eletric_time";
    public static final transient String FILTER_LIFETIME = "filter_lifetime";


    public final static transient String ENABLE_SHUTDOWN = "enable_shutdown";
    public final static transient String MEDIA_TYPE = "media_type";
    public final static transient String KEEP_TIME = "keep_time";
    public static final transient String VOLUME = "volume";
    public final static transient String PANEL_TYPE = "panel_type";
    public final static transient String POWER_ON_DEFAULT_STATE = "power_on_default_state";
    public final static transient String POWER_ALARM_MASK = "power_alarm_mask";
    public final static transient String GENERAL_GATE = "general_gate";
    public final static transient String HARDWARE_LOCK = "hw_onoff_status";

    public final static String SORT_WEIGHT = "sort_weight";
    public static final String SENSOR_ALARM_DELAY_TIME = "alarm_delay_time";
    public final static transient String ENABLE_PROTECT = "enable_protect";


    private String deviceId;
    private String paramId;
    private int paramType;
    private String paramValue;

    private transient boolean enable;
    /**
     * Not transient, so it is part of the serialised state. Its setter drops the is prefix and is
     * named setOnlyToServer.
     */
    private boolean isOnlyToServer;
    public final static transient String SUB_DEVICE_TYPE = "sub_device_type";
    public final static transient int DOOR_USER_RECORD_VISIBLE = 0;
    //不可见
    public final static transient int DOOR_USER_RECORD_INVISIBLE = 1;
    public final static String ZERO_COLD_WATER = "zero_cold_water";

    public String getDeviceId() {
        return deviceId;
    }

    public String getParamId() {
        return paramId;
    }

    public int getParamType() {
        return paramType;
    }

    public String getParamValue() {
        return paramValue;
    }

    /**
     * True only when paramValue is "1" or "true" in any letter case, so "TRUE" gives true while
     * "0", "yes" or "" give false. paramValue must be set first, because a null value makes this
     * line throw NullPointerException.
     */
    public boolean isEnable() {
        return paramValue.equalsIgnoreCase("1") || paramValue.equalsIgnoreCase("true");
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOnlyToServer() {
        return isOnlyToServer;
    }

    public void setOnlyToServer(boolean onlyToServer) {
        isOnlyToServer = onlyToServer;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Kinds of parameter value, from KEEP, meaning left as is, through bool, int, float, text,
     * binary and JSON to CUSTOM. Ordinals run from 0 to 7 in the order listed.
     */
    public enum ParmType {
        /**
         * 不处理
         */
        KEEP,
        /**
         * 布尔
         */
        BOOL,
        /**
         * 整型
         */
        INT,
        /**
         * 浮点型
         */
        FLOAT,
        /**
         * 文本
         */
        TEXT,
        /**
         * 二进制
         */
        BINARY,
        /**
         * json格式
         */
        JSON,
        /**
         * 自定义
         */
        CUSTOM,
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceSetting{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", paramId='").append(paramId).append('\'');
        sb.append(", paramType=").append(paramType);
        sb.append(", paramValue='").append(paramValue).append('\'');
        // The null check comes first, so a setting without a value prints isEnable=false instead
        // of throwing from isEnable.
        sb.append(", isEnable=").append(paramValue != null && isEnable());
        sb.append(", isOnlyToServer=").append(isOnlyToServer);
        sb.append('}');
        return sb.toString();
    }
}
