package com.zenlavex.homemate.constant;

/**
 * 备注：
 *    查询类型
 *
 */
public class QueryAuthorityType {
    public static final int QUERY_TYPE_USER = 0x01;
    public static final int QUERY_TYPE_DEVICE = 0x02;
}
