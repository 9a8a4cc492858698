/*
 * Wraps a list of MusicStatus entries with an error code and message. toString renders all three,
 * printing the list through its own toString.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:音乐服务状态
 */

public class MusicServiceStatus implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;

    private int errorCode;

    private String errorMessage;

    /**
     * Null until setData is called, so a missing list and an empty list are different cases for
     * callers of getData.
     */
    private List<MusicStatus> data;

    public List<MusicStatus> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setData(List<MusicStatus> data) {
        this.data = data;
    }

    public void setErrorCode(int error_code) {
        this.errorCode = error_code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MusicServiceStatus{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
