// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): receives the messages pushed on topics.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

/**
 * 下行消息的接收者：shouldHandle() 为 true 的 topic 交给 onCommand()。
 */
public interface IOnPushListener {

    void onCommand(String topic, byte[] data);

    boolean shouldHandle(String topic);
}
