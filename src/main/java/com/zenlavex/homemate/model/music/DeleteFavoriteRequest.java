/*
 * Sends a JSON POST that deletes favorite music entries for a session, given their ids as a
 * prepared string. The caller sets a callback and then calls request(); a reply counts as success
 * only when its status is 0.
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

@ContentType(value = "application/json")
@HttpMethod(value = "POST")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "music/deleteFavorites")
public class DeleteFavoriteRequest extends HMHttpRequest<HttpResult> {

    /**
     * 删除喜爱音乐请求
     */
    public DeleteFavoriteRequest(String sessionId, String favoriteMusicIds) {
        // Both values are stored and sent exactly as given; nothing is checked here.
        this.sessionId = sessionId;
        this.favoriteMusicIds = favoriteMusicIds;
    }

    @OptionalParam(value = "sessionId")
    private String sessionId;

    @OptionalParam(value = "favoriteMusicIds")
    private String favoriteMusicIds;

    private HttpCallBack<HttpResult> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onSuccess(HttpResult<HttpResult> response) {
                // A null response falls through as status 1 with an empty message.
                int status = 1;
                String message = "";
                if (response != null) {
                    status = response.getStatus();
                    message = response.getMessage();
                }
                if (httpCallBack != null) {
                    if (status == 0) {
                        httpCallBack.onSuccess(response);
                    } else {
                        // In this branch the failure code is always 1, whatever non-zero status
                        // came back; only the message carries the reply's detail.
                        httpCallBack.onFail(1, message);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Failures reported by the base request pass their own code and message through
                // unchanged.
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained with request().
     */
    public DeleteFavoriteRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

}
