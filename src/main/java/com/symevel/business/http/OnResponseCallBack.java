package com.symevel.business.http;

import java.io.IOException;

/**
 * Failure carries only an IOException, and success carries the body as text.
 */
public interface OnResponseCallBack {
    /**
     * 请求成功回调
     *
     * @param body 返回结果
     */
    void onSuccess(String body);

    /**
     * 请求失败回调
     *
     * @param e 异常
     */
    void onFailed(IOException e);
}
