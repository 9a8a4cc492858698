package com.symevel.business.http.bean;

/**
 * One entry of the error.json asset: an error code and the text shown for it.
 */
public class ErrorCodeBean {
    private int code;
    private String value;

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
