/*
 * Holds the reply to an activation query: an error code and message, a long end time and an
 * oauthCode string, each with a plain getter and setter.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * 描述:获取服务到期时间
 */

public class MusicServiceActivite implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;
    /**
     * ENDTIMEDESC and ERRORMESSAGE hold the literal names of the endTimeSec and errorMessage
     * fields, so those names are spelled in one place. Being static, neither is serialized.
     */
    public static final transient String ENDTIMEDESC = "endTimeSec";
    public static final transient String ERRORMESSAGE = "errorMessage";
    private int errorCode;
    private String errorMessage;
    /**
     * Reads 0 until setEndTimeSec runs.
     */
    private long endTimeSec;
    private String oauthCode;

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    @Override
    public String toString() {
        return "MusicServiceActivite{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", endTimeSec=" + endTimeSec +
                '}';
    }
}
