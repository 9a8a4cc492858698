package com.zenlavex.homemate.ap;

/**
 * AP模式TCP请求接口
 */
public interface IApTcpRequest {

    /**
     * 发送指令
     */
    void request(ApCommand command);

    /**
     * 停止所有请求的指令
     */
    void stopAllRequests();

    /**
     * 停止某一条请求,根据流水号区分
     * @param serial 流水号
     */
    void stopRequest(long serial);
}
