package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * One account a camera is shared with, as parsed by DataParser.parseShareAccount from the reply's
 * userList.
 */
public class ShareAccoutBean implements Serializable {

    private String userId;
    private String userName;
    private String phone;
    private String email;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
