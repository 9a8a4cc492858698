package com.symevel.business.http;

/**
 * Failure carries only a text message, with no exception or code.
 */
public interface OnResultCallBack<T> {
    /**
     * 请求成功回调
     *
     * @param data 返回结果
     */
    void onResult(T data);

    /**
     * 请求失败回调
     *
     * @param msg 失败信息
     */
    void onFailed(String msg);
}
