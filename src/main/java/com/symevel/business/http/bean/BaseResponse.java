package com.symevel.business.http.bean;

/**
 * The backend's reply envelope: code 200 means success and data then holds the payload; any
 * other code comes with a msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
