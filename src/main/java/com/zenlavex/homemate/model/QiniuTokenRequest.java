/*
 * Requests an upload token with a GET carrying an optional sessionId. On success it stores the
 * token's access_token in SessionCache, keyed by the server session id, or an empty string if none
 * came back. It then forwards success to the caller's callback only if a non-empty token is now
 * cached, and reports failure otherwise. HTTP failures are passed through unchanged.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.StringUtil;

/**
 * The annotations give the HTTP method, the base URL and the path appended to it.
 */
@HttpMethod("GET")
@RestMethodUrl("https://api.example/")
@RestMethodExtUrlParam("qiniu/token")
public class QiniuTokenRequest extends HMHttpRequest<MagicToken> {

    /**
     * Sent as the optional request parameter named sessionId.
     */
    @OptionalParam("sessionId")
    private String sessionId;
    /**
     * Caller's callback; if it is not set before request(), the token is still cached but nobody
     * is notified.
     */
    private HttpCallBack<MagicToken> httpCallBack;

    public QiniuTokenRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The int argument is not used; this behaves like the one-argument constructor.
     */
    public QiniuTokenRequest(String sessionId, int ignored) {
        this.sessionId = sessionId;
    }

    @Override
    protected void onCallbackResponse(HttpResult<MagicToken> response) {
        super.onCallbackResponse(response);
        MyLogger.hlog().v("the token response is:"+response);
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    public void request() {
        request(new HttpCallBack<MagicToken>() {

            @Override
            public void onSuccess(HttpResult<MagicToken> response) {
                // The cache key is the server session id read when the response arrives, not the
                // sessionId field sent with the request.
                String serverSessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
                if (response != null) {
                    MagicToken token = response.getData();
                    if(token!=null){
                        SessionCache.saveSession(serverSessionId, token.getAccess_token());
                    }else{
                        // Storing an empty string replaces any earlier token, so the check below
                        // reports failure.
                        SessionCache.saveSession(serverSessionId, "");
                    }
                } else {
                    SessionCache.saveSession(serverSessionId, "");
                }
                if (httpCallBack != null) {
                    // Success depends on the value read back from the cache; for example a token
                    // whose access_token is empty leads to onFail(1, "token is null").
                    if(!StringUtil.isEmpty(SessionCache.getSession(serverSessionId))){
                        httpCallBack.onSuccess(response);
                    }else{
                        httpCallBack.onFail(1,"token is null");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the cache is left untouched, so a previously stored token remains.
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode,errorMsg);
                }
            }

        });
    }
}
