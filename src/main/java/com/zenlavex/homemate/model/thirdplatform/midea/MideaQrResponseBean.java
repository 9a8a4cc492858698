/*
 * Response model for the QR request: the inherited namespace and status, plus the oauth2Client
 * object whose qrcode goes to the callback.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

public class MideaQrResponseBean extends ThirdBaseResponse {

    private MideaQrBean oauth2Client;

    public MideaQrBean getOauth2Client() {
        return oauth2Client;
    }

    public void setOauth2Client(MideaQrBean oauth2Client) {
        this.oauth2Client = oauth2Client;
    }
}
