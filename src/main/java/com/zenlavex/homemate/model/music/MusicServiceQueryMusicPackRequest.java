/*
 * Sends a GET request with type, queryDiscount and uid and delivers a list of Item to a callback
 * the caller supplies. request() wraps the inherited request(callback). It forwards transport
 * failures unchanged. It also turns a reply whose HttpResult status is non-zero into a failure, so
 * the caller gets onSuccess only for status 0. If no callback is set before request(), both
 * outcomes are dropped.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.Item;

import java.util.List;

@RestMethodExtUrlParam("item/queryItems")
@HttpMethod("GET")
@RestMethodUrl("https://api.example/")
public class MusicServiceQueryMusicPackRequest extends HMHttpRequest<List<Item>> {

    @OptionalParam("type")
    private int type;
    @OptionalParam("queryDiscount")
    private boolean queryDiscount;
    @OptionalParam("uid")
    private String uid;

    /**
     * Set through setHttpCallBack before request(); null means results are ignored.
     */
    private HttpCallBack<List<Item>> httpCallBack;

    public MusicServiceQueryMusicPackRequest(int type,boolean queryDiscount,String uid) {
        this.type = type;
        this.queryDiscount = queryDiscount;
        this.uid = uid;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }


    @Override
    protected void onCallbackResponse(HttpResult<List<Item>> data) {
        super.onCallbackResponse(data);
        // Logs the full result at verbose level after the base class has handled it.
        MyLogger.hlog().v("the token response is:" + data);
    }

    public void request() {
        request(new HttpCallBack<List<Item>>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<List<Item>> data) {
                if (httpCallBack != null) {
                    // The server status decides the outcome. For example, a reply with status 3
                    // reaches the caller as onFail(1, ""), so the caller gets neither the original
                    // status nor a message.
                    if(data.getStatus() == 0){
                        httpCallBack.onSuccess(data);
                    }else{
                        httpCallBack.onFail(1,"");
                    }
                }
            }
        });
    }
}
