/*
 * Turns Ac control calls into startControlDevice calls inherited from ThirdPlatformBaseControl,
 * each with a label string and four integer values in a fixed order.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import com.zenlavex.homemate.model.thirdplatform.control.ThirdPlatformBaseControl;

public abstract class MideaAcControl extends ThirdPlatformBaseControl {

    /**
     * 控制风量
     * @param windLevel
     */
    public void controlWindScan(String deviceId, int windLevel) {
        // Only windLevel varies here; the other three values are fixed at 0.
        startControlDevice(deviceId, "windMode setting", windLevel, MideaAcConstant.LEFT_RIGHT_WIND_OFF, MideaAcConstant.UP_DOWN_WIND_OFF, 0);
    }

    /**
     * 组状态控制
     * @param groupId
     * @param windLevel
     * @param operation
     * @param upDownWind
     * @param temperature
     */
    public void groupControl(String groupId , int windLevel, int operation, int upDownWind, int temperature) {
        startControlDevice(groupId, "group control", windLevel, operation, upDownWind, temperature);
    }

    /**
     * 控制温度
     * @param deviceId
     * @param temperature
     */
    public void setAcTemp(String deviceId, int temperature) {
        // The temperature is sent scaled by ten, so 26 becomes 260; the wind level is AUTO and
        // both swing values are off.
        startControlDevice(deviceId, "temperature setting", MideaAcConstant.Wind_Level.AUTO, MideaAcConstant.LEFT_RIGHT_WIND_OFF, MideaAcConstant.UP_DOWN_WIND_OFF, temperature * 10);
    }
}
