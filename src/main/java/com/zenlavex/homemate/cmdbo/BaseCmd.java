/*
 * Carries the fields shared by every command request: a serial drawn from AppTool.getSerial() at
 * construction, a command code, a uid and a user name, plus a RequestConfig. The RequestConfig is
 * transient, so Java serialization drops it, and the two request accessors then fall back to fixed
 * defaults.
 */
package com.zenlavex.homemate.cmdbo;

import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.AppTool;

import java.io.Serializable;

/**
 * 命令数据基类
 */
public class BaseCmd implements Serializable {

    private static final long serialVersionUID = -6818864843354933376L;

    /**
     * 请求序号{@link com.zenlavex.homemate.util.AppTool#getSerial()}
     */
    private long serial;

    /**
     * 命令码
     */
    private int cmd;

    private String uid;

    /**
     * 用户名/账号/手机号
     */
    private String userName;

    /**
     * 请求配置信息
     */
    private transient RequestConfig requestConfig;

    /**
     * Each new command takes a fresh serial when it is built; setSerial can overwrite it later.
     */
    public BaseCmd() {
        serial = AppTool.getSerial();
    }

    public int getCmd() {
        return cmd;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 获取用户名/账号/手机号。
     */
    public String getUserName() {
        return userName;
    }

    public long getSerial() {
        return serial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置用户名/账号/手机号。
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
     * 获取请求状态。参考{@link RequestConfig#state}
     */
    public int getRequestState() {
        // With no config attached, including after deserialization because the field is transient,
        // the state reads as 0.
        if (requestConfig != null) {
            return requestConfig.state;
        } else {
            return 0;
        }
    }

    /**
     * 获取请求的目标Id，参考{@link com.zenlavex.homemate.model.base.RequestConfig#target}
     */
    public int getRequestTarget() {
        if (requestConfig != null) {
            return requestConfig.target;
        } else {
            // The default target with no RequestConfig is 1, unlike the state, which defaults to
            // 0.
            return 1;
        }
    }

}
