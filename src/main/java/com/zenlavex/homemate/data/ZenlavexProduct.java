package com.zenlavex.homemate.data;

/**
 * 查询未绑定的Wi-Fi设备时的产品类型
 */
public class ZenlavexProduct {

    /**
     * 所有产品
     */
    public static final String ALL = "all";
}
