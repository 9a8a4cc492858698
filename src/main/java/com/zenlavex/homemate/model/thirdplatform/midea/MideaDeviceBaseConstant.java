/*
 * Power state codes inherited by MideaAcConstant: 1 means on and 0 means off.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

public class MideaDeviceBaseConstant {

    /**
     * 设备开启
     */
    public final static int DEVICE_POWER_ON = 1;

    /**
     * 设备关闭
     */
    public final static int DEVICE_POWER_OFF = 0;
}
