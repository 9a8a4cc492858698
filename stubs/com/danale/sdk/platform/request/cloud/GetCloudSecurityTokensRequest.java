// Stand-in for the Danale camera SDK (not served by any registry): request for signed cloud record addresses.
package com.danale.sdk.platform.request.cloud;

public class GetCloudSecurityTokensRequest {

    public static class Request {
        private String device_id;
        private int chan_no;
        private long cur_time;
        private int num;

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setChan_no(int chan_no) {
            this.chan_no = chan_no;
        }

        public void setCur_time(long cur_time) {
            this.cur_time = cur_time;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
