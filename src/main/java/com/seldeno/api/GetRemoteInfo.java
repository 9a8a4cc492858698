/*
 * Fetches the RemoteInfo for one integer rid and passes it to the caller unchanged. Here rid is an
 * int and required, while GetAcIrByCmd uses a String rid.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RemoteInfo;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod("GET")
public class GetRemoteInfo extends SeldeNoBaseRequest<RemoteInfo> {
    @RequiredParam(value = "m")
    private String m = "getRemoteInfo";
    @RequiredParam(value = "rid")
    private int rid;

    /**
     * A null result still sends the request but drops the reply.
     */
    public void request(final IRequestResult<RemoteInfo> result) {
        request(new HttpCallBack<RemoteInfo>() {

            @Override
            public void onSuccess(HttpResult<RemoteInfo> httpResult) {
                if (result != null) {
                    // The message is empty, and null data reaches the caller as null.
                    result.onSuccess("", httpResult.getData());
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (result != null) {
                    result.onFail(i, s);
                }
            }
        });
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
