/*
 * Adds the platform authorization object to the common third-party response fields; Gson fills it
 * from the "oauth2Client" key.
 */
package com.zenlavex.homemate.model.thirdplatform;

public class QueryPlatformResponseBean extends ThirdBaseResponse {
    private PlatformAuthBean oauth2Client;

    public PlatformAuthBean getOauth2Client() {
        return oauth2Client;
    }

    public void setOauth2Client(PlatformAuthBean oauth2Client) {
        this.oauth2Client = oauth2Client;
    }
}
