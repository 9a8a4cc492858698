/*
 * Adds the key string returned by the device to the inherited user id and timestamp.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 请求密钥的返回数据
 */
public class BleKeyResponse extends BaseBleResponse {
    String privateKey;//设备返回的密钥

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

}
