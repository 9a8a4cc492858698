// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): told how a topic subscription ended.
package com.aliyun.alink.linksdk.channel.core.persistent;

import com.aliyun.alink.linksdk.channel.core.base.AError;

/**
 * 订阅结果回调；needUISafety() 为 true 时在主线程回调。
 */
public interface IOnSubscribeListener {

    void onSuccess(String topic);

    void onFailed(String topic, AError error);

    boolean needUISafety();
}
