// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): a message to publish on a topic.
package com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request;

import com.aliyun.alink.linksdk.channel.core.base.ARequest;

/**
 * 发布到某个 topic 的消息。
 */
public class MqttPublishRequest extends ARequest {

    public boolean isRPC;
    public String topic;
    public int qos;
    public Object payloadObj;

    @Override
    public String toString() {
        return "MqttPublishRequest{topic=" + topic + ", qos=" + qos + ", isRPC=" + isRPC + "}";
    }
}
