package com.zenlavex.homemate.bo;

/**
 * 月状态数据，由服务器表数据同步得到
 */
public class MonthStatus extends BaseBo {
}
