/*
 * Bridges P2P signaling between registered clients and a single MQTT connection obtained from the
 * mobile channel. A lazily created singleton derives per-device upstream, downstream and monitor
 * topics from the mobile channel's client id. It then subscribes to the downstream topic and
 * registers itself as the push listener. Clients register a callback and a pending-data queue
 * under an integer id via connect. Outgoing signals go straight to the upstream topic once the
 * subscription succeeds; until then they wait in that client's queue, and the subscribe success
 * callback drains all queues. Incoming downstream messages are fanned out to every registered
 * callback.
 */
package com.aliyun.iotx.linkvisual.media.video.p2p;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;
import com.aliyun.alink.linksdk.channel.core.persistent.IOnSubscribeListener;
import com.aliyun.alink.linksdk.channel.core.persistent.PersistentNet;
import com.aliyun.alink.linksdk.channel.core.persistent.event.IOnPushListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iotx.linkvisual.media.video.beans.MonitorMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MqttSignalChannel implements IOnPushListener {

    public static final String TAG = "linksdk_lv_MqttSignalChannel";

    /**
     * 单例
     */
    private static MqttSignalChannel instance;

    /**
     * 连接中的 client map
     */
    private HashMap<Integer, MqttSignalChannelCallback> mqttSignalChannelCallbacHashMap;

    /**
     * mqtt 下行 topic
     */
    private String topicDownStream;

    /**
     * mqtt 上行 topic
     */
    private String topicUpStream;

    /**
     * monitor topic
     */
    private String monitorUpStream;

    /**
     * 可以粘滞的数据
     **/
    private ConcurrentHashMap<Integer, LinkedList<String>> stickyDataQueueHashMap;

    /**
     * mqtt 是否可用
     */
    private boolean isMqttEstablished = false;

    /**
     * 单例模式
     */
    private MqttSignalChannel() {
        stickyDataQueueHashMap = new ConcurrentHashMap<>();

        mqttSignalChannelCallbacHashMap = new HashMap<>();

        isMqttEstablished = false;

        // Runs the setup at creation; if the mobile channel has no client id yet, the topics stay
        // unset and the next connect retries.
        tryEstablishMqttChannel();
    }

    public static MqttSignalChannel getInstance() {
        if (instance == null) {
            instance = new MqttSignalChannel();
        }
        return instance;
    }

    /**
     * 注册 mqtt 数据接收器
     */
    private void registerReceiver() {
        PersistentEventDispatcher.getInstance().registerOnPushListener(this, false);
    }

    /**
     * 订阅 topic
     *
     * @param topic 待订阅 topic
     */
    private void subScribeTopic(String topic) {
        PersistentNet.getInstance().subscribe(topic, new IOnSubscribeListener() {
            @Override
            public void onSuccess(String s) {
                ALog.d(TAG, "SubscribeListener , subscribe  onSuccess   s:" + s);
                // Marks the channel usable, then flushes every signal queued while the
                // subscription was pending.
                isMqttEstablished = true;
                handleStickyData();
            }

            @Override
            public void onFailed(String s, AError error) {
                if (error != null) {
                    ALog.e(TAG, "SubscribeListener , subscribe  onFailed   s:" + s + "      error:" + error.getMsg());
                } else {
                    ALog.e(TAG, "SubscribeListener , subscribe  onFailed   s:" + s);
                }
                isMqttEstablished = false;
            }

            @Override
            public boolean needUISafety() {
                return false;
            }
        });
    }

    /**
     * 发送事件到服务器
     *
     * @param topic   topic 信息
     * @param content 包含上报事件
     */
    private void sendTopic(String topic, String content) {
        ALog.d(TAG, "send topic: " + topic + " content: " + content);
        MqttPublishRequest publishRequest = new MqttPublishRequest();
        publishRequest.isRPC = false;
        publishRequest.topic = topic;
        // QoS 1 asks the broker for at-least-once delivery; the outcome is only logged, so a
        // failed publish is neither retried nor re-queued.
        publishRequest.qos = 1;
        publishRequest.payloadObj = content;
        PersistentNet.getInstance().asyncSend(publishRequest, new IOnCallListener() {
            @Override
            public void onSuccess(ARequest request, AResponse aResponse) {
                ALog.d(TAG, "send , onSuccess   request:" + request.toString());
            }

            @Override
            public void onFailed(ARequest request, AError error) {
                ALog.e(TAG, "send , onFailed      error:" + error.getMsg());
            }

            @Override
            public boolean needUISafety() {
                return false;
            }
        });
    }

    /**
     * 处理粘滞数据
     */
    private void handleStickyData() {
        // 检查是否存在待发送粘滞数据，逐个发送
        for (Map.Entry<Integer, LinkedList<String>> entry : stickyDataQueueHashMap.entrySet()) {
            // poll removes the head, so each queued item is sent once in insertion order and the
            // queue ends empty; a null item stops the loop.
            while (true) {
                String item = entry.getValue().poll();
                ALog.d(TAG, "handle sticky data: " + item);
                if (item == null) { break; }
                // 通过 mqtt 发送
                sendTopic(topicUpStream, item);
            }
        }
    }

    /**
     * 验证 mqtt 是否可用
     *
     * @return topic 已设定且订阅成功时为 true
     */
    private boolean isValidMobileMqttChannel() {
        return  !TextUtils.isEmpty(topicDownStream)
                && !TextUtils.isEmpty(topicUpStream)
                && isMqttEstablished;
    }

    /**
     * 尝试建立 mqtt 通道
     */
    private void tryEstablishMqttChannel() {
        // Skips re-subscribing once the topics are set and the subscription has succeeded; a
        // failed or still-pending subscription lets a later call subscribe again.
        if (isValidMobileMqttChannel()) { return; }

        // 检查是否可以建立 mqtt 通道并加以设定
        String clientId = MobileChannel.getInstance().getClientId();
        if(TextUtils.isEmpty(clientId)) {
            ALog.w(TAG, "MobileChannel not established.");
            isMqttEstablished = false;
            return;
        }

        // Expects the client id in the form deviceName&productKey. For example, "camA&pk1" gives
        // deviceName camA and productKey pk1, so the downstream topic becomes
        // /sys/pk1/camA/vision/p2p/app/data/downstream.
        String productKey = clientId.split("&")[1];
        String deviceName = clientId.split("&")[0];


        this.topicDownStream = "/sys/" + productKey + "/" + deviceName + "/vision/p2p/app/data/downstream";
        this.topicUpStream = "/sys/" + productKey + "/" + deviceName + "/vision/p2p/app/data/upstream";

        /** 设定 monitor */
        this.monitorUpStream = "/sys/" + productKey + "/" + deviceName + "/vision/biz/app/monitor/upstream";

        // 订阅 topic
        subScribeTopic(this.topicDownStream);

        // 绑定信号接收器
        registerReceiver();

        Map<String, String> map = new HashMap<>(1);
        map.put("version", ">>1.2.3-SNAPSHOT<<");
        // monitorUpStream is already set at this point, so this report is published rather than
        // ignored by monitor.
        this.monitor(new MonitorMessage("appVersion", map));
    }

    /**
     * 设定 MQTT 信令通道连接
     * @param clientId 客户端id
     * @param client 信令回调
     */
    public void connect(int clientId, MqttSignalChannelCallback client) {
        // 存储 client
        mqttSignalChannelCallbacHashMap.put(clientId, client);

        // 粘滞数据存储
        if (!stickyDataQueueHashMap.containsKey(clientId)) {
            // An existing queue is kept, so signals queued under the same id before a repeated
            // connect are not lost.
            stickyDataQueueHashMap.put(clientId, new LinkedList<String>());
        }

        // Retries the setup each time a client connects, which covers the case where the mobile
        // channel was not ready when the singleton was created.
        tryEstablishMqttChannel();
    }

    /**
     * 断开 P2P client 连接
     * @param clientId 客户端id
     */
    public void disConnect(int clientId) {
        // Pending signals for this id are discarded without being sent, and the id stops receiving
        // downstream messages.
        stickyDataQueueHashMap.remove(clientId);
        mqttSignalChannelCallbacHashMap.remove(clientId);
    }

    /**
     * 监控数据
     *
     * @param message 监控数据信息
     */
    public void monitor(MonitorMessage message) {
        // Until tryEstablishMqttChannel has found a client id, this topic is unset and monitor
        // messages are only logged and dropped.
        if(!TextUtils.isEmpty(monitorUpStream)) {
            sendTopic(monitorUpStream, JSON.toJSONString(message));
        } else {
            ALog.w(TAG, "ignore upload monitor info: " + message.getMethod());
        }
    }

    @Override
    public boolean shouldHandle(String s) {
        // 所有 topic 均交给 onCommand 处理

        ALog.d(TAG, "shouldHandle:" + s);
        // Accepting every topic leaves the topic filtering to onCommand.
        return true;
    }

    @Override
    public void onCommand(String topic, byte[] bytes) {
        ALog.d(TAG, "onCommand      topic:" + topic + "     data：" + new String(bytes));

        // 将数据发送到申请过的 client
        for (Map.Entry<Integer, MqttSignalChannelCallback> entry : mqttSignalChannelCallbacHashMap.entrySet()) {
            MqttSignalChannelCallback callback = entry.getValue();
            // Messages on any topic other than the downstream one are ignored; matching ones go to
            // every registered client, not just one.
            if (callback != null && TextUtils.equals(topic, topicDownStream)) {
                callback.onDataReceived(new String(bytes));
            }
        }
    }

    /**
     * 通过信令发送数据
     * @param clientId 客户端id
     * @param data 要发送的数据
     */
    public void postDataSticky(int clientId, String data) {
        if (!isMqttEstablished) {
            // 通道尚未建立，存入队列稍后发送
            ALog.d(TAG, "channel is not established. Put Signal into the queue for sending later.");

            LinkedList<String> queue = stickyDataQueueHashMap.get(clientId);
            // With no queue, meaning the id never connected or has disconnected, the data is
            // dropped without sending.
            if (queue != null) { queue.add(data); }
            return;
        } else {
            // 否则立即发送
            sendTopic(topicUpStream, data);
        }
    }

    /**
     * 发送停止信号去结束 P2P
     * @param clientId 客户端 id
     * @param sessionId 会话 id
     */
    public void sendStopP2P(int clientId, String sessionId) {
        // 清空消息队列
        LinkedList<String> queue = stickyDataQueueHashMap.get(clientId);
        if (queue != null) {
            // Queued signals are discarded first, so they are not flushed after the stop message
            // once the subscription succeeds.
            queue.clear();
        }

        // 拼装数据
        JSONObject params = new JSONObject();
        JSONObject paramDetails = new JSONObject();
        paramDetails.put("sessionId", sessionId);
        paramDetails.put("messageType", "stopP2p");
        params.put("version", "1.0");
        // Builds {"version":"1.0","params":{"sessionId":...,"messageType":"stopP2p"}}, which is
        // published right away even if the subscription has not succeeded yet.
        params.put("params", paramDetails);

        sendTopic(topicUpStream, params.toJSONString());
    }

}
