/*
 * Fetches a device's favorite music one page at a time with a GET and keeps its own page cursor
 * between calls. Each request() sends the current pageIndex. On a successful reply, it reads the
 * total count from the raw body and either advances the cursor or wraps it back to 0 after the
 * last page, so repeated calls cycle through every page. A flag drops calls made while an earlier
 * one is still in flight.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.device.music.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@HttpMethod(value = "GET")
@RestMethodUrl(value = "https://api.example/")
@RestMethodExtUrlParam(value = "music/getMusicList")
public class GetMusicListRequest extends HMHttpRequest<List<Music>> {
    public static final int LIMIT = 20;
    public static final int MUSICTYPE_FAVORITE = 0;
    /**
     * 查询喜爱列表时的type。
     */
    public static final int TYPE_UID = 3;

    /**
     * 当前请求的分页位置。
     */
    private int pageIndex = 0;

    //为了防止多次请求重复转发导致返回数据错误的问题
    private boolean isRequseting = false;

    /**
     * Holds the last total parsed from a reply; it keeps its old value if the body cannot be
     * parsed.
     */
    private int total;

    @OptionalParam("musicType")
    private int musicType;

    /**
     * 喜爱歌单的Id
     */
    @OptionalParam("favoriteId")
    private String favoriteId;

    @OptionalParam("type")
    private int type;

    @OptionalParam("page")
    private int page;

    @OptionalParam("limit")
    private int limit;

    /**
     * @param musicType  喜爱音乐传0
     * @param favoriteId 为设备的uid
     * @param type       请求查询喜爱音乐的type，为查询歌单的3
     * @param page       请求的分页位置
     * @param limit      分页的数据个数
     */
    public GetMusicListRequest(int musicType, String favoriteId, int type, int page, int limit) {
        this.musicType = musicType;
        this.favoriteId = favoriteId;
        this.type = type;
        this.page = page;
        // pageIndex starts at page, and request() copies it back into page, so later calls follow
        // the cursor rather than the constructor argument.
        this.pageIndex = page;
        this.limit = limit;
    }


    //构建的时候给他一个默认值
    public GetMusicListRequest(Device device) {
        this.musicType = MUSICTYPE_FAVORITE;
        // device must not be null, because its uid becomes favoriteId.
        this.favoriteId = device.getUid();
        this.type = TYPE_UID;
        // pageIndex is still 0 here, so the first page requested is page 0.
        this.page = pageIndex;
        this.limit = LIMIT;
    }

    private HttpCallBack<List<Music>> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        synchronized (this) {
            // A call that arrives while an earlier one is pending returns at once and sends
            // nothing; both callbacks clear the flag.
            if (isRequseting) {
                return;
            }
            isRequseting = true;
            // Each call sends the current pageIndex, which the five-argument constructor starts at
            // its page.
            page = pageIndex;
            request(new HttpCallBack<List<Music>>() {
                @Override
                public void onSuccess(HttpResult<List<Music>> response) {
                    // The flag is cleared first, so the callback can call request() again for the
                    // next page.
                    isRequseting = false;
                    int status = 1;
                    String message = "";
                    if (response != null) {
                        status = response.getStatus();
                        message = response.getMessage();
                    }
                    if (response != null) {
                        String rawData = response.getRawData();
                        try {
                            JSONObject jsonObject = new JSONObject(rawData);
                            // total is read even when the status is non-zero; optInt gives 0 if
                            // the field is missing.
                            total = jsonObject.optInt("total");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpCallBack != null) {
                        if (status == 0) {
                            httpCallBack.onSuccess(response);
                            //做一些个数量的判断，自动设置页面。
                            if ((pageIndex + 1) * limit < total) {
                                pageIndex++;
                            } else {
                                pageIndex = 0;
                            }
                        } else {
                            // A non-zero status reaches the callback as code 1 with the reply's
                            // message, and the cursor does not move.
                            httpCallBack.onFail(1, message);
                        }
                    }
                }


                @Override
                public void onFail(int errorCode, String errorMsg) {
                    isRequseting = false;
                    if (httpCallBack != null) {
                        httpCallBack.onFail(errorCode, errorMsg);
                    }
                }


            });
        }
    }

    public GetMusicListRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }
}
