package com.zenlavex.homemate.bo;

/**
 * 实时状态数据，由服务器表数据同步得到
 */
public class RealTimeStatus extends BaseBo {
}
