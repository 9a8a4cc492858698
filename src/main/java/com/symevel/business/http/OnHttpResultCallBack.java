package com.symevel.business.http;

/**
 * The result code, typed data and message arrive in one call, so success and failure share this
 * method.
 */
public interface OnHttpResultCallBack<T> {
    /**
     * 请求结果回调
     *
     * @param resultCode 请求结果
     * @param data 返回数据
     * @param msg 返回信息
     */
    void onResult(int resultCode, T data, String msg);
}
