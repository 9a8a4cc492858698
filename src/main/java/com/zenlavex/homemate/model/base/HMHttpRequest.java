/*
 * Runs GET requests through BaseHttpRequest by storing the URL and method in fields that getParams
 * later turns into the request Bundle. Both get and getSync set these fields before requesting, so
 * one instance carries one URL at a time and the last call wins.
 */
package com.zenlavex.homemate.model.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenlavex.common.http.BaseHttpRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.NetWorkException;

/**
 * HomeMate 的 HTTP 请求类，用于处理 GET 请求方式。
 *
 */
public  class HMHttpRequest <T>extends BaseHttpRequest<T> {

    private String completeUrl;
    private String httpMethod;

    public HMHttpRequest() {

    }

    /**
     * GET 请求
     *  @param url      网络请求的url
     */
    public HttpResult get(String url) {

        this.completeUrl = url;
        this.httpMethod = "GET";
       return this.get();
    }

    @Override
    protected Bundle getParams() throws NetWorkException {
        // With no URL set, the base class's parameters are used unchanged.
        if (!TextUtils.isEmpty(completeUrl)) {
            Bundle params = new Bundle();
            params.putString("method", completeUrl);
            params.putString("httpMethod", this.httpMethod);
            params.putString("Encoding", "utf-8");
            return params;
        }
        return super.getParams();
    }

    @Override
    protected int getErrorCode(int errorCode) {
        // For example, 400 becomes 10319 and 408 becomes 10322 before the base mapping runs; any
        // other code passes through as is.
        switch (errorCode) {
            case 400:
                errorCode = 10319;
                break;
            case 408:
                errorCode = 10322;
                break;
        }
        return super.getErrorCode(errorCode);
    }
    public void getSync(String url, HttpCallBack httpCallBack){
        this.completeUrl = url;
        this.httpMethod = "GET";
        request(httpCallBack);
    }
}
