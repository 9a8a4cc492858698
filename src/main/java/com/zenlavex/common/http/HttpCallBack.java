package com.zenlavex.common.http;

/**
 * 网络请求回调：成功时带解析后的结果，失败时带错误码和错误信息
 *
 * @param <T> 结果中 data 的类型
 */
public abstract class HttpCallBack<T> {

    /**
     * 请求成功（status 为 0）
     *
     * @param httpResult 请求结果
     */
    public abstract void onSuccess(HttpResult<T> httpResult);

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public abstract void onFail(int errorCode, String msg);
}
