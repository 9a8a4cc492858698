/*
 * Serializable model for the oauth2Client object in the QR response; MideaAuthQrCodeRequest reads
 * only qrcode from it.
 */
package com.zenlavex.homemate.model.thirdplatform.midea;

import java.io.Serializable;

public class MideaQrBean implements Serializable {

    private String qrcode;
    private int status;

    public String getQrcode() {
        return qrcode;
    }

    public int getStatus() {
        return status;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
