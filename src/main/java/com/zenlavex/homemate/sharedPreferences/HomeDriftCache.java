/*
 * Stores one boolean per device through BaseCache, under getKey of the device id and
 * "is_home_drift".
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 是否显示空调事件飘窗
 */
public class HomeDriftCache extends BaseCache {
    private static final String HOME_DRIFT_KEY ="is_home_drift";

    /**
     * 是否显示过空调匹配事件飘窗
     */
    public static boolean isHomeDriftShown(String deviceId){
        // Reads false until setHomeDriftShown stores true for this device. Both methods log the id
        // and the value.
        boolean isShow= getBoolean(getKey(deviceId,HOME_DRIFT_KEY),false);
        MyLogger.kLog().d("deviceId:"+deviceId +",isShow:"+isShow);
        return isShow;
    }

    /**
     * 设置是否显示空调匹配事件飘窗
     */
    public static void setHomeDriftShown(String deviceId,boolean isShow){
        MyLogger.kLog().d("deviceId:"+deviceId +",isShow:"+isShow);
        putBoolean(getKey(deviceId,HOME_DRIFT_KEY),isShow);
    }
}
