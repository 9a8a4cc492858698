/*
 * State object for one reconnect attempt. It holds the uid, command, request config, reconnect
 * type, login type, force flag and current target, plus separate hub and server result codes that
 * start at -1. The listener is called when the attempt finishes. The public flags isHBSuccess and
 * isObtainServerDomain are written directly by other classes; the heartbeat callbacks set
 * isHBSuccess. ReconnectHelper builds one with the no-arg constructor and setters.
 * GatewaySearchHandler and the callbacks then change its target and results while Reconnect holds
 * it as the current action.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * 重连事务
 */
public class ReconnectAction {
    /**
     * 登录服务器
     */
    public static final int RECONNECT_LOGIN = 0;
    /**
     * 重新请求秘钥
     */
    public static final int RECONNECT_REQUEST_KEY = 1;

    /**
     * 搜索hub方式登录
     */
    private static final int LOGIN_TYPE_SEARCH = 0;

    /**
     * 请求秘钥方式登录
     */
    private static final int LOGIN_TYPE_REQUEST_KEY = 1;

    /**
     * 本地网关
     */
    public static final int RECONNECT_TARGET_GATEWAY = 0;

    /**
     * 服务器
     */
    public static final int RECONNECT_TARGET_SERVER = 1;

    /**
     * uid
     */
    private String uid;
    /**
     * cmd
     */
    private int cmd;


    /**
     * 重连方式
     */
    private int reconnectType;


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
     * 当前重连方向
     */
    private int currentTarget;

    /**
     * 请求指令
     */
    private CommandRequest command;

    /**
     * 本地主机重连结果
     */
    private int reconnectHubResult = -1;
    /**
     * 服务器重连结果
     */
    private int reconnectServerResult = -1;

    /**
     * 心跳成功
     */
    public boolean isHBSuccess = false;

    /**
     * 异步回调
     */
    private ReconnectListener reconnectListener;

    /**
     * 是否已取到服务器域名
     */
    public boolean isObtainServerDomain = false;

    /**
     * Leaves uid, config, command and listener null, both result codes at -1, and currentTarget
     * and loginType at 0.
     */
    public ReconnectAction() {
    }

    /**
     * 重连事务
     *
     * @param uid
     * @param cmd
     * @param requestConfig
     * @param reconnectType
     * @param forceReconnect
     * @param reconnectListener
     */
    public ReconnectAction(String uid, int cmd, RequestConfig requestConfig, int reconnectType, boolean forceReconnect, ReconnectListener reconnectListener) {
        // Leaves command null, currentTarget and loginType at 0, and both result codes at -1; each
        // must be set separately.
        this.uid = uid;
        this.cmd = cmd;
        this.requestConfig = requestConfig;
        this.reconnectType = reconnectType;
        this.forceReconnect = forceReconnect;
        this.reconnectListener = reconnectListener;
    }

    /**
     * get cmd
     *
     * @return
     */
    public int getCmd() {
        return cmd;
    }

    /**
     * getCommand
     *
     * @return
     */
    public CommandRequest getCommand() {
        // Null until setCommand is called; isNoNeedNetwork allows for that.
        return command;
    }

    /**
     * getCurrentTarget
     *
     * @return
     */
    public int getCurrentTarget() {
        // 0 is RECONNECT_TARGET_GATEWAY and 1 is RECONNECT_TARGET_SERVER; GatewaySearchHandler
        // sets 1 when it falls back to the server.
        return currentTarget;
    }

    /**
     * getLoginType
     *
     * @return
     */
    public int getLoginType() {
        // The LOGIN_TYPE constants are private, so callers outside this class see the raw values 0
        // (search) and 1 (request key).
        return loginType;
    }

    /**
     * getReconnectHubResult
     *
     * @return
     */
    public int getReconnectHubResult() {
        // -1 means no hub result is recorded yet; GatewaySearchHandler stores 10349 or 10258 here.
        return reconnectHubResult;
    }

    /**
     * getReconnectListener
     *
     * @return
     */
    public ReconnectListener getReconnectListener() {
        // ReconnectHelper sets itself as the listener on the actions it creates.
        return reconnectListener;
    }

    /**
     * getReconnectServerResult
     *
     * @return
     */
    public int getReconnectServerResult() {
        // Still -1 unless set; GatewaySearchHandler's final fallback passes it to checkCallback as
        // is.
        return reconnectServerResult;
    }

    /**
     * getReconnectType
     *
     * @return
     */
    public int getReconnectType() {
        // RECONNECT_LOGIN (0) or RECONNECT_REQUEST_KEY (1); createReconnectAction always uses
        // RECONNECT_LOGIN.
        return reconnectType;
    }

    /**
     * getRequestConfig
     *
     * @return
     */
    public RequestConfig getRequestConfig() {
        // May be null; callers such as GatewaySearchHandler test it before reading state or
        // originalTarget.
        return requestConfig;
    }

    /**
     * getUid
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * isForceReconnect
     *
     * @return
     */
    public boolean isForceReconnect() {
        return forceReconnect;
    }

    public boolean isNoNeedNetwork() {
        // True if either the action's own config or the command's config sets the flag. A null on
        // either side counts as false for that side; e.g. a null own config with a command config
        // flagged true returns true.
        return (requestConfig != null && requestConfig.isNoNeedNetwork) ||
                (command != null && command.getRequestConfig() != null && command.getRequestConfig().isNoNeedNetwork);
    }

    /**
     * setCmd
     *
     * @param cmd
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * setCommand
     *
     * @param command
     */
    public void setCommand(CommandRequest command) {
        this.command = command;
    }

    /**
     * setCurrentTarget
     *
     * @param currentTarget
     */
    public void setCurrentTarget(int currentTarget) {
        // Changes only this field; the config's target is set separately, as GatewaySearchHandler
        // does by calling both.
        this.currentTarget = currentTarget;
    }

    /**
     * setForceReconnect
     *
     * @param forceReconnect
     */
    public void setForceReconnect(boolean forceReconnect) {
        this.forceReconnect = forceReconnect;
    }

    /**
     * setLoginType
     *
     * @param loginType
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * setReconnectHubResult
     *
     * @param reconnectHubResult
     */
    public void setReconnectHubResult(int reconnectHubResult) {
        this.reconnectHubResult = reconnectHubResult;
    }

    /**
     * setReconnectListener
     *
     * @param reconnectListener
     */
    public void setReconnectListener(ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    /**
     * setReconnectServerResult
     *
     * @param reconnectServerResult
     */
    public void setReconnectServerResult(int reconnectServerResult) {
        this.reconnectServerResult = reconnectServerResult;
    }

    /**
     * setReconnectType
     *
     * @param reconnectType
     */
    public void setReconnectType(int reconnectType) {
        this.reconnectType = reconnectType;
    }

    /**
     * setRequestConfig
     *
     * @param requestConfig
     */
    public void setRequestConfig(RequestConfig requestConfig) {
        // Replacing the config also changes what isNoNeedNetwork and getRequestConfig report.
        this.requestConfig = requestConfig;
    }

    /**
     * setUid
     *
     * @param uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        // The isHBSuccess value is printed under the label "isSocketNormalButCmdFail".
        return "ReconnectAction{" +
                "uid='" + uid + '\'' +
                " cmd=" + cmd +
                " reconnectType=" + reconnectType +
                " loginType=" + loginType +
                " forceReconnect=" + forceReconnect +
                " currentTarget=" + currentTarget +
                " requestConfig=" + requestConfig +
                " command=" + command +
                " reconnectHubResult=" + reconnectHubResult +
                " reconnectServerResult=" + reconnectServerResult +
                " isSocketNormalButCmdFail=" + isHBSuccess +
                " reconnectListener=" + reconnectListener +
                " isObtainServerDomain=" + isObtainServerDomain +
                '}';
    }
}
