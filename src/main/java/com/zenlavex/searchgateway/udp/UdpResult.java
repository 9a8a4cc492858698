/*
 * Mutable holder for one UDP request's outcome; its fields are set directly, and toString prints
 * all four for logging.
 */
package com.zenlavex.searchgateway.udp;

import org.json.JSONObject;

/**
 * UDP请求的结果：回复、超时（status 322）或发送失败（status 258）
 */
public class UdpResult {
    public int cmd;
    public long serial;
    public int status;
    /**
     * 回复的json，超时或发送失败时为null
     */
    public JSONObject jsonData;

    @Override
    public String toString() {
        return "UdpResult{" +
                "cmd=" + cmd +
                ", serial=" + serial +
                ", status=" + status +
                ", jsonData=" + jsonData +
                '}';
    }
}
