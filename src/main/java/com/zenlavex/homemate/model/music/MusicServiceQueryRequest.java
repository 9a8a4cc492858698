/*
 * Sends a GET request with a single uid and returns a MusicService. request() wraps the inherited
 * request(callback). Transport failures are forwarded unchanged. On a transport success, the error
 * code inside the MusicService body decides the outcome, not the HttpResult status. The caller's
 * callback must be set before request(), or results are dropped.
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
import com.zenlavex.homemate.model.music.bo.MusicService;

@RestMethodExtUrlParam("music/service")
@HttpMethod("GET")
@RestMethodUrl("https://api.example/")
public class MusicServiceQueryRequest extends HMHttpRequest<MusicService> {

    @OptionalParam("uid")
    private String uid;

    private HttpCallBack<MusicService> httpCallBack;

    public MusicServiceQueryRequest(String uid) {
        this.uid = uid;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }


    @Override
    protected void onCallbackResponse(HttpResult<MusicService> data) {
        super.onCallbackResponse(data);
        MyLogger.hlog().v("the token response is:" + data);
    }

    public void request() {
        request(new HttpCallBack<MusicService>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicService> data) {
                // The defaults make a missing body count as a failure. If data or its MusicService
                // is null, errorCode stays 1 and the caller gets onFail(1, "").
                String errorMsg = "";
                int errorCode = 1;
                if (data != null) {
                    MusicService musicService = data.getData();
                    if (musicService != null) {
                        // The code and message come from the body object, so a reply can succeed
                        // at the transport level and still fail here.
                        errorCode = musicService.getErrorCode();
                        errorMsg = musicService.getErrorMessage();
                    }
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(data);
                    } else {
                        // A non-zero body code is reported as code 1; only the body's message is
                        // passed on.
                        httpCallBack.onFail(1, errorMsg);
                    }
                }
            }
        });
    }
}
