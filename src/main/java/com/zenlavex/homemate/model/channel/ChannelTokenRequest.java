/*
 * Fetches an access token for the current server session and caches it under the server session id
 * for the channel requests to read. request writes the token, or an empty string when none came
 * back, before it picks a callback. It reports success only when a non-empty session can be read
 * back under that same key. Callers set httpCallBack before calling request.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.UrlManager;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.sharedPreferences.SessionCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.StringUtil;

@RestMethodUrl("https://api.example/")
@RestMethodExtUrlParam("getOauthToken")
@HttpMethod("GET")
public class ChannelTokenRequest extends HMHttpRequest<MagicToken> {


    private HttpCallBack<MagicToken> httpCallBack;

    @OptionalParam("sessionId")
    private String sessionId;

    /**
     * The session id is sent as the optional sessionId parameter.
     */
    public ChannelTokenRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    /**
     * The address comes from UrlManager.getApiUrl and is logged on every call.
     */
    @Override
    protected String getUrl() {
        String apiUrl = UrlManager.getApiUrl();
        MyLogger.wlog().w("ChannelTokenRequest URL = " + apiUrl);
        return apiUrl;
    }

    @Override
    protected void onCallbackResponse(HttpResult<MagicToken> result) {
        super.onCallbackResponse(result);
        MyLogger.hlog().v("the token response is:" + result);
    }

    public void request() {
        request(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                String signKey = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
                // A null result or a reply without data writes an empty string, replacing any
                // earlier value under the key.
                if (result != null) {
                    MagicToken magicToken = result.getData();
                    if (magicToken != null) {
                        BaseCache.putString(signKey, magicToken.getAccess_token());
                    } else {
                        BaseCache.putString(signKey, "");
                    }

                } else {
                    BaseCache.putString(signKey, "");
                }

                if (httpCallBack != null) {
                    //判断SessionCache.getSession(signKey)如果不为空，调用成功，否则调用失败的回调
                    String session = SessionCache.getSession(signKey);
                    // The value is read back through SessionCache. So even a transport-level
                    // success becomes onFail with status 1 and the message "token is null" when no
                    // token was stored.
                    if (!StringUtil.isEmpty(session)) {
                        httpCallBack.onSuccess(result);
                    } else {
                        httpCallBack.onFail(1, "token is null");
                    }

                }
            }

            @Override
            public void onFail(int status, String errorMessage) {
                // Transport failures pass through with their own status and message.
                if (httpCallBack != null) {
                    httpCallBack.onFail(status, errorMessage);
                }

            }
        });
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }
}
