/*
 * Queries channels by name and passes the reply to the caller without touching local storage.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.homemate.bo.CustomChannel;

import java.util.List;

@RestMethodExtUrlParam("channel")
@HttpMethod("GET")
class QueryChannel extends BaseChannelApi<List<CustomChannel>> {

    @RequiredParam("m")
    private String m = "queryChannel";

    @RequiredParam("channelName")
    private String channelName;

    /**
     * The name is stored in the channelName field that the request sends as a required parameter.
     */
    public void request(String channelName, final HttpCallBack<List<CustomChannel>> callBack) {
        // Blanks the token, so no cached value is read. Unlike the other channel requests, there
        // is no token refresh or status 2 resend, and every failure goes straight to the caller.
        token = "";
        this.channelName = channelName;
        request(new HttpCallBack<List<CustomChannel>>() {
            @Override
            public void onSuccess(HttpResult<List<CustomChannel>> result) {
                isInValidToken = false;
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(int status, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(status, errorMessage);
                }
            }
        });
    }
}
