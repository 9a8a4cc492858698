package com.zenlavex.common.http;

import android.os.Bundle;

import java.lang.reflect.Type;

/**
 * 网络请求的实现接口，默认实现为 {@link com.zenlavex.common.client.HMDefaultHttpClient}
 */
public interface IHttpClient {

    /**
     * GET 请求
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param responseType 返回结果中 data 的类型
     * @param callBack     回调
     */
    <T> void get(String url, Bundle params, Type responseType, HttpCallBack<T> callBack) throws NetWorkException;

    /**
     * POST 请求
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param body         请求头参数
     * @param responseType 返回结果中 data 的类型
     * @param callBack     回调
     */
    <T> void post(String url, Bundle params, Bundle body, Type responseType, HttpCallBack<T> callBack) throws NetWorkException;

    /**
     * 取消当前请求
     */
    void cancel();
}
