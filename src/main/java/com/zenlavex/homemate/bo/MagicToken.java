/*
 * Holds an upload access token and its lifetime in seconds, both as Strings, so the lifetime must
 * be parsed before any time arithmetic.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 七牛上传token
 */
public class MagicToken implements Serializable {
    private static final long serialVersionUID = 4499744754479998963L;
    /**
     * token
     */
    private String access_token;
    /**
     * token的有效期，单位：秒
     */
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
