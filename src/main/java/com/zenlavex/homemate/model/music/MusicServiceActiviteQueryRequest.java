/*
 * Sends a form-encoded GET to music/actQuery for a device identified by blueExtAddr and uid.
 * Success is decided by the error code inside the returned data object, not by the reply's status.
 * The outcome then goes to the callback set by setHttpCallBack.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.MusicServiceActiviteResult;

@ContentType(value = "application/x-www-form-urlencoded")
@HttpMethod(value = "GET")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "music/actQuery")
public class MusicServiceActiviteQueryRequest extends HMHttpRequest<MusicServiceActiviteResult> {

    @OptionalParam(value = "blueExtAddr")
    private String blueExtAddr;

    @OptionalParam(value = "uid")
    private String uid;

    private HttpCallBack<MusicServiceActiviteResult> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public MusicServiceActiviteQueryRequest(String blueExtAddr, String uid) {
        this.blueExtAddr = blueExtAddr;
        this.uid = uid;
    }

    @Override
    protected void onCallbackResponse(HttpResult<MusicServiceActiviteResult> response) {
        super.onCallbackResponse(response);

        // Logs the whole result after the base class has processed it.
        MyLogger.hlog().v("the token response is:" + response);

    }

    public void request() {
        request(new HttpCallBack<MusicServiceActiviteResult>() {
            @Override
            public void onSuccess(HttpResult<MusicServiceActiviteResult> response) {
                // Status stays 1 unless data is present, so a missing response or missing data
                // counts as a failure with an empty message.
                int status = 1;
                String message = "";
                if (response != null) {
                    MusicServiceActiviteResult data = response.getData();
                    if (data != null) {
                        // The reply's own status field is not consulted here; only data's
                        // errorCode decides the outcome, and 0 means success.
                        status = data.getErrorCode();
                        message = data.getErrorMessage();
                    }
                }
                if (httpCallBack != null) {
                    if (status == 0) {
                        httpCallBack.onSuccess(response);
                    } else {
                        // Any non-zero errorCode is reported as code 1, together with data's
                        // errorMessage.
                        httpCallBack.onFail(1, message);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

        });
    }

    /**
     * Returns nothing, so it cannot be chained; call it before request(), or at least before the
     * reply arrives.
     */
    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
