package com.zenlavex.homemate.socket;

/**
 * Socket 超时常量：
 * - 连接超时：4s
 * - 发送超时：3s
 * - 默认接收/请求超时：6s
 */
public class SocketTimeouts {
    /** 连接超时 4 秒 */
    public static final int CONNECT_TIMEOUT_MS = 4000;
    /** 发送超时 3 秒 */
    public static final int SEND_TIMEOUT_MS = 3000;
    /** 默认接收/请求超时 6 秒 */
    public static final long DEFAULT_TIMEOUT_MS = 6_000L;
}
