package com.symevel.business.http;

/**
 * The result code and the raw response text arrive together, and parsing is left to the
 * implementer.
 */
public interface OnHttpResponseCallBack {
    /**
     * 请求结果回调
     *
     * @param resultCode 请求结果
     * @param response   返回结果
     */
    void onResult(int resultCode, String response);
}
