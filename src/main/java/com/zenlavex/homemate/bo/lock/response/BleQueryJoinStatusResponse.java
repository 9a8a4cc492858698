/*
 * Extends BaseBleResponse with two int status flags whose 0/1 meanings are given in the field
 * comments. Any other value is stored without checks, and both read 0 until set.
 */
package com.zenlavex.homemate.bo.lock.response;

public class BleQueryJoinStatusResponse extends BaseBleResponse {
    int nwkStatus;   //0 表示没有加入网络，1 表示加入网络了
    int paried;//0 表示没有配对，1 表示配对了。

    public int getNwkStatus() {
        return nwkStatus;
    }

    public int getParied() {
        return paried;
    }

    public void setNwkStatus(int nwkStatus) {
        this.nwkStatus = nwkStatus;
    }

    public void setParied(int paried) {
        this.paried = paried;
    }

}
