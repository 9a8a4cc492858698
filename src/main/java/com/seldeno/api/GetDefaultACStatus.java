/*
 * Requests a default ACStateV2, reads it as a JSON string and parses it before delivering it to
 * the caller. It follows the same steps as GetAcStatus but sends a different "m" value and only
 * the optional rid.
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
public class GetDefaultACStatus extends SeldeNoBaseRequest<String> {
    @RequiredParam(value = "m")
    private String m = "getAcDefaultStatus";
    /**
     * Optional; it may be left null when request is called.
     */
    @OptionalParam(value = "rid")
    private String rid;

    public void request(final IRequestResult<ACStateV2> requestResult) {
        request(new HttpCallBack<String>() {
            @Override
            public void onSuccess(HttpResult<String> httpResult) {
                if (requestResult != null) {
                    // Parsing is skipped when no listener is attached, since nothing would receive
                    // the state.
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
}
