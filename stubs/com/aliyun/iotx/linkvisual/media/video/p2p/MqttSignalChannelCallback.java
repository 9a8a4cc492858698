// Stand-in for the Aliyun LinkVisual media SDK (com.aliyun.iotx.linkvisual, not served by any registry): receives the signalling data that arrives for a
// P2P client on the MQTT channel.
package com.aliyun.iotx.linkvisual.media.video.p2p;

/**
 * P2P 客户端的信令接收回调。
 */
public interface MqttSignalChannelCallback {

    void onDataReceived(String data);
}
