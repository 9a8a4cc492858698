/*
 * Asks the server for a state that comes back as a JSON string, then parses it into ACStateV2
 * before passing it on. Both deviceId and rid are optional, so either, both or neither may be set
 * before request is called.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.homemate.common.lib.parser.Json;

@HttpMethod("GET")
public class GetAcStatus extends SeldeNoBaseRequest<String> {
    @RequiredParam(value = "m")
    private String m = "getAcStatus";
    @OptionalParam("deviceId")
    private String deviceId;
    @OptionalParam("rid")
    private String rid;

    /**
     * The HTTP type parameter is String while the caller receives ACStateV2, so the parsing
     * happens here rather than in the base request.
     */
    public void request(final IRequestResult<ACStateV2> requestResult) {
        request(new HttpCallBack<String>() {

            @Override
            public void onSuccess(HttpResult<String> httpResult) {
                if (requestResult != null) {
                    // Parsing runs only when there is a listener to receive the state. Json
                    // decides how malformed or missing data turns out.
                    ACStateV2 state = Json.get().toObject(httpResult.getData(), ACStateV2.class);
                    requestResult.onSuccess("", state);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (requestResult != null) {
                    requestResult.onFail(i, s);
                }
            }
        });
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
