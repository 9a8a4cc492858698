package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * A user name with its camera platform access token, as parsed by DataParser.parseDanaleToken.
 */
public class DanaleAccessTokenUserNameBean implements Serializable {

    private String userName;
    private String accessToken;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
