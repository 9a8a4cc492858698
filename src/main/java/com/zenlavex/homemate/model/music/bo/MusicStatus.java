/*
 * Holds one music service status entry: an int status code, a long end time, a uid and an
 * oauthCode. It has plain accessors and a toString that prints all four fields.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * 描述:音乐状态
 */

public class MusicStatus implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;

    /**
     * Stored exactly as given, since no constants or checks define its allowed values here. It
     * reads 0 when unset.
     */
    private int status;

    private long endTimeSec;

    private String uid;

    private String oauthCode;

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "MusicStatus{" +
                "status=" + status +
                ", endTimeSec=" + endTimeSec +
                ", uid='" + uid + '\'' +
                ", oauthCode='" + oauthCode + '\'' +
                '}';
    }
}
