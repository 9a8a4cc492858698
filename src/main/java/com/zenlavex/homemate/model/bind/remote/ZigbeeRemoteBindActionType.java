/*
 * Integer constants 0 to 4 naming the kinds of target a Zigbee remote bind action can control.
 */
package com.zenlavex.homemate.model.bind.remote;

public class ZigbeeRemoteBindActionType {
    /**
     * 设备
     */
    public static final int DEVICE = 0;
    /**
     * 组
     */
    public static final int GROUP = 1;
    /**
     * 场景
     */
    public static final int SCENE = 2;
    /**
     * 报警
     */
    public static final int SECURITY = 3;
    /**
     * 应用
     */
    public static final int APPLICATION_AND_SERVICES = 4;
}
