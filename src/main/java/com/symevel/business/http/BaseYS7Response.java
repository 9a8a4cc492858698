package com.symevel.business.http;

/**
 * Reply envelope of the camera open API: code and msg as strings, payload in data.
 */
public class BaseYS7Response<T> {
    private String code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
