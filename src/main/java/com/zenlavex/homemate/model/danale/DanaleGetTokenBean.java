/*
 * Holds the token reply as four strings: access token, remote uid, remote user name and token
 * secret. DanaleGetTokenModel takes it from a successful event and passes the whole bean to
 * DanaleSharePreference to be stored under a family id.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

public class DanaleGetTokenBean implements Serializable {

    private String accessToken;
    private String danaUID;
    private String danaUserName;
    private String tokenSecret;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDanaUID() {
        return danaUID;
    }

    public String getDanaUserName() {
        return danaUserName;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDanaUID(String danaUID) {
        this.danaUID = danaUID;
    }

    public void setDanaUserName(String danaUserName) {
        this.danaUserName = danaUserName;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
