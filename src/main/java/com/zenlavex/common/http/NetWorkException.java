/*
 * Checked exception that carries a numeric exceptionCode with its message; the IHttpClient request
 * methods declare it.
 */
package com.zenlavex.common.http;

/**
 * 组装或发送网络请求时的异常，带错误码
 */
public class NetWorkException extends Exception {
    /**
     * 错误码，例如 -5 参数为空，-11 地址为空，-12 缺少注解
     */
    public int exceptionCode;

    public NetWorkException(int exceptionCode, String message, String detail) {
        super(message);
        this.exceptionCode = exceptionCode;
    }
}
