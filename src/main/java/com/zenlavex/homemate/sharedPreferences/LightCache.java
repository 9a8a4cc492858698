/*
 * Per-user light settings stored through BaseCache. There are three flags: on/off delay, dimming
 * delay, and whether an RGB light opens the backlight screen. There are also the two delay times.
 * Every key comes from BaseCache.getKey with the uid and a fixed suffix. Unset times read as 5.
 * Unset flags read as false, except the RGB display flag, which reads as true.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 用于灯属性，如背景灯，调光延时，开关灯延时等
 */
public class LightCache extends BaseCache {

    /**
     * Despite its name, this key holds the on/off delay flag. The dimming delay flag is
     * lightDelayFlagKey, and the on/off delay time is lightOnOffKey.
     */
    private static final String lightDelayKey = "light_on_off";//是否开启开灯延时或关灯延时
    private static final String lightOnOffKey = "light_on_off_time";//开关灯延时时间
    private static final String lightDelayFlagKey = "light_delay";//是否开启调光延迟
    private static final String lightDelayTimeKey = "light_delay_time";//调光延迟时间
    private static final String rgbDisplayKey = "is_rgb_display";//rgb灯不是启动颜色界面，而是启动背景灯界面

    private static final int DEFAULT_ON_OFF_TIME = 5;//默认开关灯延时时间
    private static final int DEFAULT_DELAY_TIME = 5;//默认调光延时时间

    /**
     * 是否启用背景灯界面
     */
    public static boolean setRgbDisplay(String uid, boolean rgbDisplay) {
        // Passes back whatever BaseCache.putBoolean returns; the other setters discard that
        // result.
        return putBoolean(getKey(uid, rgbDisplayKey), rgbDisplay);
    }

    /**
     * 是否启用开灯延时或关灯延时
     */
    public static void setLightOnOff(String uid, boolean lightDelay) {
        putBoolean(getKey(uid, lightDelayKey), lightDelay);
    }

    /**
     * 是否启用调光延时
     */
    public static void setLightDelay(String uid, boolean lightDelay) {
        putBoolean(getKey(uid, lightDelayFlagKey), lightDelay);
    }

    /**
     * 设置调光延时
     */
    public static void setLightDelayTime(String uid, int lightDelayTime) {
        putInt(getKey(uid, lightDelayTimeKey), lightDelayTime);
    }

    /**
     * 返回调光延时
     */
    public static int getLightDelayTime(String uid) {
        int defaultLightDelayTime = DEFAULT_DELAY_TIME;
        // Reads 5 until setLightDelayTime has stored a value for this uid.
        return getInt(getKey(uid, lightDelayTimeKey), defaultLightDelayTime);
    }

    /**
     * 设置开关灯延时
     */
    public static void setLightOnOffTime(String uid, int lightOnOffTime) {
        putInt(getKey(uid, lightOnOffKey), lightOnOffTime);
    }

    /**
     * 返回开关灯延时
     */
    public static int getLightOnOffTime(String uid) {
        int defaultLightOnOffTime = DEFAULT_ON_OFF_TIME;
        // Reads 5 until setLightOnOffTime has stored a value for this uid.
        return getInt(getKey(uid, lightOnOffKey), defaultLightOnOffTime);
    }

    /**
     * 是否开启开灯延时或关灯延时
     */
    public static boolean isLightOnOff(String uid) {
        // Off unless setLightOnOff stored true.
        return getBoolean(getKey(uid, lightDelayKey), false);
    }

    /**
     * 是否开启调光延时
     */
    public static boolean isLightDelay(String uid) {
        return getBoolean(getKey(uid, lightDelayFlagKey), false);
    }


    /**
     * 是否rgb灯启动背景灯界面
     */
    public static boolean isRgbDisplay(String uid) {
        // Defaults to true, so an RGB light opens the backlight screen until this is set to false.
        return getBoolean(getKey(uid, rgbDisplayKey), true);
    }
}
