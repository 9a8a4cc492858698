// Stand-in for the Danale camera SDK (not served by any registry): request to set the mains frequency of a camera channel.
package com.danale.sdk.device.service.request;

import com.danale.sdk.device.constant.PowerFrequency;

public class SetPowerFreqRequest {
    private int ch_no;
    private PowerFrequency freq;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public PowerFrequency getFreq() {
        return freq;
    }

    public void setFreq(PowerFrequency freq) {
        this.freq = freq;
    }
}
