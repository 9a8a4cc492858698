// Stand-in for the Danale camera SDK (not served by any registry): the mains frequency a camera channel reports.
package com.danale.sdk.device.service.response;

import com.danale.sdk.device.constant.PowerFrequency;
import com.danale.sdk.device.service.BaseCmdResponse;

public class GetPowerFreqResponse extends BaseCmdResponse {
    private final PowerFrequency freq;

    public GetPowerFreqResponse(int ch_no, PowerFrequency freq) {
        super(ch_no);
        this.freq = freq;
    }

    public PowerFrequency getFreq() {
        return freq;
    }
}
