package com.zenlavex.homemate.data;

/**
 * SDK常量：app来源、oem sdk类型、测试服地址
 */
public class Constant {

    /**
     * app名称（智能家居），申请key、获取服务器地址和读取app配置时上报
     */
    public static String SOURCE = "ZhiNengJiaJu";

    /**
     * oem sdk类型，为1时不向服务器申请key
     */
    public static int SDK = 0;

    /**
     * 测试服地址（ObtainServerHost.isTestServer为true时使用）
     */
    public static String SERVER_TEST = "127.0.0.1";
}
