/*
 * Describes a GET for the system notice, whose base URL, path segment and required query
 * parameters come from annotations handled by HMHttpRequest. A caller sets userId, language,
 * optionally platform, and a callback, then calls request(), which wraps that callback. The
 * wrapper treats the response as a success only when its status is 0. Any other status, a null
 * result or a transport failure reaches the caller's onFail.
 */
package com.zenlavex.homemate.model.message;

import android.text.TextUtils;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;

/**
 * @Desc：查询系统公告
 * 参数        类型      描述
 * platform String     平台
 * language String     语言
 * userId   String     用户id
 */
@HttpMethod("GET")
@RestMethodUrl("https://service.example/")
@RestMethodExtUrlParam("affiche")
public class QueryNoticeRequest extends HMHttpRequest<NoticeMessage> {
    @RequiredParam("userId")
    private String userId;
    @RequiredParam("platform")
    private String platform;
    @RequiredParam("language")
    private String language;
    /**
     * Optional; when null, responses are only logged.
     */
    private HttpCallBack<NoticeMessage> httpCallBack;


    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public static final String PLATFORM_ANDROID="Android";

    /**
     * Fills platform only when it is null or empty, so a value set earlier with setPlatform is
     * sent unchanged.
     */
    public void request() {
        if(TextUtils.isEmpty(platform)){
            platform=PLATFORM_ANDROID;
        }
        MyLogger.zlog().i("查询系统公告" + " --- 请求");
        request(new HttpCallBack<NoticeMessage>() {
            @Override
            public void onSuccess(HttpResult<NoticeMessage> result) {
                MyLogger.zlog().i("查询系统公告" + " --- 返回 --- onSuccess ---> " + (result == null ? "" : result.toString()));
                // Starting at 1 makes a null result a failure, so onFail(1, "") is passed on
                // instead of onSuccess.
                int status = 1;
                String message = "";
                if (result != null) {
                    status = result.getStatus();
                    message = result.getMessage();
                }
                if (httpCallBack != null) {
                    if (status == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        httpCallBack.onFail(status, message);
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                MyLogger.zlog().i("查询系统公告" + " --- 返回 --- onFail ---> " + status + " == " + message);
                if (httpCallBack != null) {//失败时候通知界面，失败提示。
                    httpCallBack.onFail(status, message);
                }
            }
        });
    }

    /**
     * Returns this so it can be chained, as in new QueryNoticeRequest().setHttpCallBack(cb).
     */
    public QueryNoticeRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
