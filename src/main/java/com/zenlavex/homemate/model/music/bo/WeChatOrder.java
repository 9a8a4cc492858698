/*
 * Bundles an error code and message with a PayInfo object and a TraceOrder record. Java
 * serialization also writes payInfo and data, so it throws NotSerializableException if the class
 * of either referenced object does not implement Serializable.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class WeChatOrder implements Serializable {

    private int errorCode;
    private String errorMessage;
    private PayInfo payInfo;
    private TraceOrder data;

    public TraceOrder getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setData(TraceOrder data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
