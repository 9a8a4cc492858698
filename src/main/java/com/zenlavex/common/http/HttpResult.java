/*
 * Holds one parsed server reply, with its status, message and data, plus the raw reply text kept
 * beside them.
 */
package com.zenlavex.common.http;

/**
 * 网络请求结果：服务器返回的 status、message、data，以及原始的返回内容
 *
 * @param <T> data 的类型
 */
public class HttpResult<T> {
    private int status;
    private String message;
    private T data;
    /**
     * 服务器返回的原始内容，不参与 json 解析
     */
    private transient String rawData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * rawData is transient, so field-based serialization skips it, and it has to be set through
     * this method after parsing.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", rawData='" + rawData + '\'' +
                '}';
    }
}
