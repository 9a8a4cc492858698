/*
 * Holds one discovered gateway's uid, model, address, port and version as public mutable fields;
 * MDNS.toGatewayInfo fills them. It is Serializable, so instances can be stored in Android Bundles
 * or Intent extras.
 */
package com.zenlavex.searchgateway.bo;

import java.io.Serializable;

/**
 * 搜索到的网关信息
 */
public class GatewayInfo implements Serializable {
    /**
     * 网关uid
     */
    public String uid;
    /**
     * 网关模板
     */
    public String model;
    /**
     * 网关ip，取自回复的来源地址
     */
    public String ip;
    /**
     * 网关服务端口
     */
    public int port;
    /**
     * 网关版本
     */
    public String version;

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "GatewayInfo{" +
                "uid='" + uid + '\'' +
                ", model='" + model + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", version='" + version + '\'' +
                '}';
    }
}
