/*
 * Extends BaseBleCmd with only a password string and an int sequence number. Both are handled
 * through plain accessors.
 */
package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

public class BleSetSsid extends BaseBleCmd {
    String pwd;
    /**
     * The seq field is primitive, so it reads 0 until setSeq is called.
     */
    int seq;


    public String getPwd() {
        return pwd;
    }

    public int getSeq() {
        return seq;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
