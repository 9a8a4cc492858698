/*
 * Extends BaseBleResponse with two int counters, failCount and recoverTime, using plain accessors.
 * Both read 0 when a response leaves them unset.
 */
package com.zenlavex.homemate.bo.lock.response;

public class BleUserIdentifyResponse extends BaseBleResponse {
    int failCount;
    int recoverTime;

    public int getFailCount() {
        return failCount;
    }

    public int getRecoverTime() {
        return recoverTime;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setRecoverTime(int recoverTime) {
        this.recoverTime = recoverTime;
    }
}
