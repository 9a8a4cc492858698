/*
 * Common part of Bluetooth device responses: an int user id and a long timestamp, package-private
 * so subclasses in this package can read them directly.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 蓝牙设备返回数据的基类，由返回的json解析得到
 */
public class BaseBleResponse {
    int userId;//用户id
    long timestamp;//时间戳

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserId() {
        return userId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
