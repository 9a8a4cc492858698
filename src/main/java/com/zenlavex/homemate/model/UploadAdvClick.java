/*
 * Sends an advertisement click as an HTTP GET; the fields marked OptionalParam hold the values
 * sent. upload is the one-call entry point and attaches a listener that only logs the outcome.
 * request fills in the current user id, click time, ad id and view id, then forwards both failure
 * and success to the listener as a code and a message.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DateUtil;

/**
 * <p>上传广告点击事件
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("uploadAdvClick")
@RestMethodUrl("https://api.example/")
public class UploadAdvClick extends HMHttpRequest<HttpResult> {

    /**
     * View and ad identifiers that callers pass as viewId and advId.
     */
    public static final String VIEW_ID_LAUNCH = "1";
    public static final String VIEW_ID_PERSONAL = "2";
    public static final String VIEW_ID_MAIN_MESSAGE = "mainMessage";
    public static final String ADV_ID_T1 = "1";
    @OptionalParam("userId")
    private String userId;
    @OptionalParam("clickTime")
    private int clickTime;
    @OptionalParam("advId")
    private String advId;
    @OptionalParam("viewId")
    private String viewId;

    /**
     * Optional; with no listener set, the HTTP result is dropped.
     */
    private OnUploadAdvClickListener onUploadAdvClickListener;

    /**
     * 上传广告点击事件
     *
     * @param advId  广告标识
     * @param viewId 广告展示界面
     */
    public static void upload(String advId, String viewId) {
        UploadAdvClick client = new UploadAdvClick();
        client.setOnUploadAdvClickListener(new OnUploadAdvClickListener() {

            @Override
            public void onResult(int errorCode, String errorMessage) {
                MyLogger.hlog().i("errorCode:" + errorCode + ",errorMessage:" + errorMessage);
            }
        });
        client.request(advId, viewId);
    }

    public void request(String advId, String viewId) {
        // The user id and click time are read at each call, so each click sends the user who is
        // current at that moment.
        this.userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        this.clickTime = DateUtil.getUTCTime();
        this.advId = advId;
        this.viewId = viewId;
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (onUploadAdvClickListener != null) {
                    onUploadAdvClickListener.onResult(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> result) {
                if (onUploadAdvClickListener != null) {
                    // On success the server's status and message stand in for the error code and
                    // message, so one onResult method covers both outcomes.
                    onUploadAdvClickListener.onResult(result.getStatus(), result.getMessage());
                }
            }
        });
    }

    public void setOnUploadAdvClickListener(OnUploadAdvClickListener onUploadAdvClickListener) {
        this.onUploadAdvClickListener = onUploadAdvClickListener;
    }

    /**
     * Receives one result per request, from either the failure path or the success path.
     */
    public interface OnUploadAdvClickListener {
        void onResult(int errorCode, String errorMessage);
    }

}
