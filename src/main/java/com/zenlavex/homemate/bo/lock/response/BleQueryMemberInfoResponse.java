package com.zenlavex.homemate.bo.lock.response;

/**
 * 查询成员信息的返回数据
 */
public class BleQueryMemberInfoResponse extends BaseBleResponse {
}
