/*
 * Sends a JSON POST that asks which songs in a set are in a favorite list for a given source.
 * Callers either pass every parameter, including a session id and a prepared JSON id array, or use
 * one of two shortcut constructors. The shortcuts fetch the cached server session id, fix type at
 * 3 and build the id array with Gson. request() routes the reply to the callback set by
 * setHttpCallBack and treats only status 0 as success.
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
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@ContentType(value = "application/json")
@HttpMethod(value = "POST")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "music/getMusicFavoriteState")
public class GetMusicFavoriteState extends HMHttpRequest<HttpResult> {

    @OptionalParam("sessionId")
    private String sessionId;

    @OptionalParam(value = "source")
    private int source;

    @OptionalParam("favoriteId")
    private String favoriteId;

    @OptionalParam("type")
    private int type;

    @OptionalParam("musicIdArr")
    private String musicIdArr;

    /**
     * @param source     音源
     * @param favoriteId 用户喜爱歌单Id
     * @param type       种类
     * @param musicIdArr 歌曲id的JSON数组
     */
    public GetMusicFavoriteState(String sessionId, int source, String favoriteId, int type, String musicIdArr) {
        // Every value is stored as given; musicIdArr is sent exactly as the caller wrote it.
        this.sessionId = sessionId;
        this.source = source;
        this.favoriteId = favoriteId;
        this.type = type;
        this.musicIdArr = musicIdArr;
    }


    /**
     * Read when the reply arrives; while it is null, replies are discarded.
     */
    private HttpCallBack<HttpResult> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onSuccess(HttpResult<HttpResult> response) {
                // A null response counts as status 1 with an empty message.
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
                        // Any non-zero status becomes failure code 1; only the message is kept
                        // from the reply.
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
     * Returns this so the call can be chained with request().
     */
    public GetMusicFavoriteState setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    //以当前会话构建单首歌曲的请求，type固定为3
    public GetMusicFavoriteState(String favoriteId, int source, String musicId) {
        // The session id is read at construction time, so a request built before a session change
        // keeps the old id.
        String serverSessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        List<String> temDatas = new ArrayList<String>();
        temDatas.add(musicId);

        // For musicId "m1", this yields the JSON text ["m1"].
        String temjson = new Gson().toJson(temDatas);

        this.sessionId = serverSessionId;
        this.source = source;
        this.favoriteId = favoriteId;
        this.type = 3;
        this.musicIdArr = temjson;
    }

    //以当前会话构建多首歌曲的请求，type固定为3
    public GetMusicFavoriteState(String favoriteId, int source, List<Music> temDatas) {
        String serverSessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        List<String> musicIds = new ArrayList<String>();

        // A null or empty list leaves musicIds empty, so musicIdArr becomes "[]".
        if (CollectionUtils.isNotEmpty(temDatas)) {
            for (Music temData : temDatas) {
                // Each Music contributes only its id, and the order of the input list is kept in
                // the array.
                musicIds.add(temData.getMusicId());
            }
        }

        String temjson = new Gson().toJson(musicIds);

        this.sessionId = serverSessionId;
        this.source = source;
        this.favoriteId = favoriteId;
        this.type = 3;
        this.musicIdArr = temjson;
    }
}
