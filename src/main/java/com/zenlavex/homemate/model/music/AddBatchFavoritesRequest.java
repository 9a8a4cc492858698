/*
 * Builds and sends a JSON POST that adds favorite music entries for a session, with the favorites
 * carried as one JSON string. A caller either passes a session id and ready-made JSON, or hands
 * over one Favorite and lets the constructor fetch the cached server session id and serialize it.
 * The caller sets a callback with setHttpCallBack and then calls request(). The wrapper in
 * request() turns a reply with a non-zero status into a failure before it reaches that callback.
 */
package com.zenlavex.homemate.model.music;

import com.google.gson.Gson;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.Favorite;
import com.zenlavex.homemate.model.music.bo.MusicFavorite;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import java.util.ArrayList;
import java.util.List;

@ContentType(value = "application/json")
@HttpMethod(value = "POST")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "music/favoriteMusics")
public class AddBatchFavoritesRequest extends com.zenlavex.homemate.model.base.HMHttpRequest<MusicFavorite> {

    /**
     * favoriteMusics must already be serialized JSON; it is stored and sent exactly as given.
     */
    public AddBatchFavoritesRequest(String sessionId, String favoriteMusics) {
        this.sessionId = sessionId;
        this.favoriteMusics = favoriteMusics;
    }

    @OptionalParam(value = "sessionId")
    private String sessionId;

    @OptionalParam(value = "favoriteMusics")
    private String favoriteMusics;

    /**
     * Stays null until setHttpCallBack is called; while it is null, request() still sends, but
     * every result is dropped.
     */
    private HttpCallBack<MusicFavorite> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        request(new HttpCallBack<MusicFavorite>() {
            @Override
            public void onSuccess(HttpResult<MusicFavorite> response) {
                // A null response is treated as status 1 with an empty message, so it reaches
                // onFail rather than onSuccess.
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
                        httpCallBack.onFail(status, message);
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
     * Returns this so the calls can be chained, e.g. new
     * AddBatchFavoritesRequest(f).setHttpCallBack(cb).request().
     */
    public AddBatchFavoritesRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    public AddBatchFavoritesRequest(Favorite favorite) {
        String serverSessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        List<Favorite> favorites = new ArrayList<Favorite>();
        favorites.add(favorite);

        // Gson turns the one-element list into a JSON array, so favoriteMusics holds an array even
        // for a single favorite.
        String temjson = new Gson().toJson(favorites);

        this.sessionId = serverSessionId;
        this.favoriteMusics = temjson;

    }
}
