/*
 * Sends a POST declared as application/json to music/invalid, with sessionId, uid, token,
 * oauthCode and userId. setHttpCallBack returns this, so a call can read new
 * ReportMusicInvalid(...).setHttpCallBack(cb).request(). request() wraps the inherited
 * request(callback) and forwards transport failures unchanged. On a transport success, HttpResult
 * status 0 means success. Any other status is reported as code 1 with the server's message.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.model.base.HMHttpRequest;

@ContentType("application/json")
@RestMethodExtUrlParam("music/invalid")
@HttpMethod("POST")
@RestMethodUrl("https://api.example/")
public class ReportMusicInvalid extends HMHttpRequest<HttpResult> {

    @OptionalParam("sessionId")
    private String sessionId;

    @OptionalParam("uid")
    private String uid;
    @OptionalParam("token")
    private String token;

    @OptionalParam("oauthCode")
    private String oauthCode;

    @OptionalParam("userId")
    private String userId;

    private HttpCallBack<HttpResult> httpCallBack;

    /**
     * The argument order, with uid first, differs from the field order; callers must pass the
     * values in this order.
     */
    public ReportMusicInvalid(String uid, String sessionId, String token,String oauthCode, String userId) {
        this.sessionId = sessionId;
        this.uid = uid;
        this.token = token;
        this.oauthCode = oauthCode;
        this.userId = userId;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public ReportMusicInvalid setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> data) {
                String errorMsg = "";
                // A null result keeps code 1 and an empty message.
                int errorCode = 1;
                if (data != null) {
                   errorCode = data.getStatus();
                   errorMsg = data.getMessage();
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(data);
                    } else {
                        // The status is replaced by 1, but the server's message is kept for the
                        // caller.
                        httpCallBack.onFail(1, errorMsg);
                    }
                }
            }
        });
    }
}
