/*
 * Decides from a command number whether a failure may lead to reconnecting. Commands 0 and 2 are
 * the reconnect steps themselves, so they are excluded to avoid reconnecting from inside a
 * reconnect.
 */
package com.zenlavex.homemate.util;

/**
 * 指令失败后能否重连
 */
public class ReconnectTool {

    /**
     * 申请通信密钥
     */
    private static final int CMD_REQUEST_KEY = 0;
    /**
     * 登录
     */
    private static final int CMD_LOGIN = 2;

    /**
     * 指令失败后能否重连（重新申请密钥并登录）。申请密钥和登录本身就是重连的步骤，失败后不再重连。
     */
    public static boolean canReconnect(int cmd) {
        // Any other value, including negative or unknown command numbers, returns true.
        return cmd != CMD_REQUEST_KEY && cmd != CMD_LOGIN;
    }

    /**
     * socket重连后能否重新申请密钥后再发送。申请密钥指令本身不再重复申请。
     */
    public static boolean canReconnectRequestKey(int cmd) {
        return cmd != CMD_REQUEST_KEY;
    }
}
