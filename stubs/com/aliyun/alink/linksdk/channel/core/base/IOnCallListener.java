// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): told how a sent request ended.
package com.aliyun.alink.linksdk.channel.core.base;

/**
 * 请求结果回调；needUISafety() 为 true 时在主线程回调。
 */
public interface IOnCallListener {

    void onSuccess(ARequest request, AResponse response);

    void onFailed(ARequest request, AError error);

    boolean needUISafety();
}
