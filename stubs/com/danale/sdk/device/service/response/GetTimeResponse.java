// Stand-in for the Danale camera SDK (not served by any registry): the clock and time zone a camera reports.
package com.danale.sdk.device.service.response;

import com.danale.sdk.device.service.BaseCmdResponse;

public class GetTimeResponse extends BaseCmdResponse {
    private final long now_time;
    private final String time_zone;

    public GetTimeResponse(int ch_no, long now_time, String time_zone) {
        super(ch_no);
        this.now_time = now_time;
        this.time_zone = time_zone;
    }

    public long getNow_time() {
        return now_time;
    }

    public String getTime_zone() {
        return time_zone;
    }
}
