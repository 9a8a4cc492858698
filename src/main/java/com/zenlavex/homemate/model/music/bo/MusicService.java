/*
 * Wraps a list of Order records together with an error code and message. toString prints all
 * three, showing the list through its own toString, which for standard lists calls Order.toString
 * on each element.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:音乐服务
 */

public class MusicService implements Serializable {
    private static final long serialVersionUID = -6823782434475013635L;
    /**
     * Holds the literal name of the errorMessage field. As a static member it is never part of the
     * serialized state.
     */
    public static final transient String ERRORMESSAGE = "errorMessage";

    private int errorCode;
    private String errorMessage;
    /**
     * Null until setData is called, so callers of getData must handle null as well as an empty
     * list.
     */
    private List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MusicService{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
