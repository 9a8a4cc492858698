/*
 * Extends BaseBleResponse with two int counters, valid_nbr and sum_nbr. They match
 * AddFingerReport's counters without the cur_ prefix, and both read 0 until set.
 */
package com.zenlavex.homemate.bo.lock.response;

public class BleAddIdentifyInfoResponse extends BaseBleResponse {
    int valid_nbr;
    int sum_nbr;

    public int getSum_nbr() {
        return sum_nbr;
    }

    public int getValid_nbr() {
        return valid_nbr;
    }

    public void setSum_nbr(int sum_nbr) {
        this.sum_nbr = sum_nbr;
    }

    public void setValid_nbr(int valid_nbr) {
        this.valid_nbr = valid_nbr;
    }


}
