/*
 * Plain serializable holder for a notice's id, text and expiry time, filled and read through
 * setters and getters.
 */
package com.zenlavex.homemate.model.message;

import java.io.Serializable;

public class NoticeMessage implements Serializable {
    private String id;
    private String content;
    private long expireTime;

    /**
     * Equals the default value of expireTime, so a notice whose expiry was never set compares
     * equal to this constant.
     */
    public static final long  EXPIRETIME_ALLTIME=0L;

    public long getExpireTime() {
        return expireTime;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void  setContent(String content) {
        this.content = content;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
