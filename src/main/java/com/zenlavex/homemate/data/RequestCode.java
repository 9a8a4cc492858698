package com.zenlavex.homemate.data;

/**
 * 页面跳转后返回用的解析码
 */

public class RequestCode {
    /**
     * 选择一个行为
     */
    public static final int SELECT_ACTION = 2;

    /**
     * 选择一个设备
     */
    public static final int SELECT_DEVICE = 3;

    /**
     * 选择一个场景
     */
    public static final int SELECT_SCENE = 5;

    /**
     * 选择一个安防布撤警类型
     */
    public static final int SELECT_SECURITY = 6;

    /**
     * 选择应用和服务
     */
    public static final int SELECT_APPLICATION_AND_SERVICE = 7;
}
