package com.zenlavex.homemate.bo;

/**
 * 日状态数据，由服务器表数据同步得到
 */
public class DayStatus extends BaseBo {
}
