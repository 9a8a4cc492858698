/*
 * Sends a GET request with blueExtAddr, uid, userId and token as optional parameters and hands the
 * MusicServiceActivite result to a callback the caller supplies. request() wraps the inherited
 * request(callback) in an adapter. The adapter passes failures through unchanged. On success it
 * first stores the returned object under uid in OauthCodeCache, then forwards the result. The
 * caller must call setHttpCallBack before request(), because with no callback set a success is
 * neither cached nor reported.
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
import com.zenlavex.homemate.model.music.bo.MusicServiceActivite;
import com.zenlavex.homemate.sharedPreferences.OauthCodeCache;

@RestMethodExtUrlParam("music/act")
@HttpMethod("GET")
@RestMethodUrl("https://api.example/")
public class MusicServiceActiviteRequest extends HMHttpRequest<MusicServiceActivite> {

    @OptionalParam("blueExtAddr")
    private String blueExtAddr;
    @OptionalParam("uid")
    private String uid;
    @OptionalParam("userId")
    private String userId;
    @OptionalParam("token")
    private String token;

    /**
     * Caller-facing callback read by the adapter in request(); a null value silences both outcomes
     * and also skips the cache write.
     */
    private HttpCallBack<MusicServiceActivite> httpCallBack;

    public MusicServiceActiviteRequest(String blueExtAddr, String uid, String userId, String token) {
        this.blueExtAddr = blueExtAddr;
        this.uid = uid;
        this.userId = userId;
        this.token = token;
        // Only whether a token was given reaches the log; a non-null token is written as "***",
        // never its value.
        MyLogger.sLog().d("token:" + (token == null ? "null" : "***"));
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }


    @Override
    protected void onCallbackResponse(HttpResult<MusicServiceActivite> data) {
        super.onCallbackResponse(data);
        // Runs the base handling first, then logs the whole result at verbose level.
        MyLogger.hlog().v("the token response is:" + data);
    }

    public void request() {
        request(new HttpCallBack<MusicServiceActivite>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicServiceActivite> data) {
                if (httpCallBack != null) {
                    MusicServiceActivite activite = data.getData();
                    // The cache key is the uid given to the constructor, not a value taken from
                    // the response.
                    OauthCodeCache.saveOauthActivite(uid,activite);
                    httpCallBack.onSuccess(data);
                }
            }
        });
    }
}
