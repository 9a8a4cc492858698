/*
 * Sends a GET request with a uids string and, optionally, userId and token, and receives a list of
 * MusicStatus. Both setHttpCallBack and request() return this, so calls can be chained. On a
 * transport success, the list is first saved to OauthCodeCache and then recorded per uid in
 * MusicServiceStatusCache. Both writes happen whether or not a callback is set. After that, the
 * caller's callback gets success or failure based on the error code of a wrapper built from the
 * list.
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
import com.zenlavex.homemate.model.music.bo.MusicServiceStatus;
import com.zenlavex.homemate.model.music.bo.MusicStatus;
import com.zenlavex.homemate.sharedPreferences.OauthCodeCache;

import java.util.List;

@RestMethodExtUrlParam("music/statusList")
@HttpMethod("GET")
@RestMethodUrl("https://api.example/")
public class MusicServiceStatusQueryRequest extends HMHttpRequest<List<MusicStatus>> {

    @OptionalParam("uids")
    private String uids;

    @OptionalParam("userId")
    private String userId;
    @OptionalParam("token")
    private String token;

    /**
     * Caller-facing callback; when null, a successful reply is still cached but nobody is
     * notified.
     */
    private HttpCallBack<List<MusicStatus>> httpCallBack;

    public MusicServiceStatusQueryRequest(String uids) {
        // With this constructor, userId and token stay null.
        this.uids = uids;
    }

    public MusicServiceStatusQueryRequest(String uids, String userId, String token) {
        this.uids = uids;
        this.userId = userId;
        this.token = token;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }


    @Override
    protected void onCallbackResponse(HttpResult<List<MusicStatus>> data) {
        super.onCallbackResponse(data);
        MyLogger.hlog().v("the token response is:" + data);
    }

    @Override
    public void request(HttpCallBack<List<MusicStatus>> back) {
        // Only delegates to the base request; request() below goes through this method.
        super.request(back);
    }

    public MusicServiceStatusQueryRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    public MusicServiceStatusQueryRequest request() {
        request(new HttpCallBack<List<MusicStatus>>() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(HttpResult<List<MusicStatus>> data) {
                String errorMsg = "";
                // If data is null, nothing is cached and errorCode stays 1, so the caller gets
                // onFail(1, "").
                int errorCode = 1;
                if (data != null) {
                    // The wrapper is built here with only its data set; the error code and message
                    // below are read from it, not from any field of the HTTP result.
                    MusicServiceStatus musicServiceStatus = new MusicServiceStatus();
                    musicServiceStatus.setData(data.getData());
                    OauthCodeCache.saveMusicStatuses(data.getData());

                    errorCode = musicServiceStatus.getErrorCode();
                    errorMsg = musicServiceStatus.getErrorMessage();
                    // Stores each returned status under its own uid, on both the in-memory and
                    // stored levels.
                    MusicServiceStatusCache.recordMusicServiceStatuses(musicServiceStatus);
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(data);
                    } else {
                        // Any non-zero code is reported as 1, together with the wrapper's message.
                        httpCallBack.onFail(1, errorMsg);
                    }
                }

            }
        });
        return this;
    }
}
