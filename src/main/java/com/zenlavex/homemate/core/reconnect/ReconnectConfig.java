/*
 * Plain holder of reconnect settings for one uid: command, reconnect type, login type, force flag,
 * request config and current target. Every field starts at its default and is set through setters;
 * no results or listener are kept.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * 重连配置
 */
public class ReconnectConfig {

    /**
     * Null until setUid is called.
     */
    private String uid;
    /**
     * 0 until setCmd is called.
     */
    private int cmd;
    /**
     * Same values as ReconnectAction's RECONNECT_LOGIN and RECONNECT_REQUEST_KEY.
     */
    public static final int RECONNECT_LOGIN = 0;
    public static final int RECONNECT_REQUEST_KEY = 1;
    /**
     * 重连方式
     */
    private int reconnectType;

    /**
     * LAN 0 and WAN 1 match ReconnectAction's gateway (0) and server (1) target values.
     */
    public static final int ReconnectFlag_LAN = 0; // 本地
    public static final int ReconnectFlag_WAN = 1; // 广域网

    /**
     * 重连目标
     */
    public static final int RECONNECT_TARGET_SERVER = 1; // 服务器

    /**
     * 登录类型
     */
    private int loginType;

    /**
     * 是否强制重连
     */
    private boolean forceReconnect;

    /**
     * requestConfig
     */
    private RequestConfig requestConfig;

    /**
     * 当前重连的方向
     */
    private int currentTarget;

    /**
     * 0 unless setCurrentTarget was called; no setter checks the range.
     */
    public int getCurrentTarget() {
        return currentTarget;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getReconnectType() {
        return reconnectType;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public String getUid() {
        return uid;
    }

    public boolean isForceReconnect() {
        return forceReconnect;
    }

    @Override
    public String toString() {
        // Prints all seven fields; requestConfig uses its own toString.
        return "ReconnectConfig{" +
                "uid='" + uid + '\'' +
                ", cmd=" + cmd +
                ", requestConfig=" + requestConfig +
                ", reconnectType=" + reconnectType +
                ", loginType=" + loginType +
                ", forceReconnect=" + forceReconnect +
                ", currentTarget=" + currentTarget +
                '}';
    }


    public int getCmd() {
        return cmd;
    }

    public void setCurrentTarget(int currentTarget) {
        this.currentTarget = currentTarget;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setReconnectType(int reconnectType) {
        this.reconnectType = reconnectType;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setForceReconnect(boolean forceReconnect) {
        this.forceReconnect = forceReconnect;
    }

}
