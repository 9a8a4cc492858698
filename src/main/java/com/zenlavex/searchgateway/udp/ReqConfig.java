package com.zenlavex.searchgateway.udp;

/**
 * UDP请求配置
 */
public class ReqConfig {
    /**
     * true 只发送，不等待回复
     */
    public boolean isOnlyRequest;
    /**
     * 等待回复的超时时间，单位：秒
     */
    public int timeoutSec;
}
