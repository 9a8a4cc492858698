// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): the persistent (MQTT) connection. It works as a
// broker inside the app: subscriptions are kept, and a message published on a subscribed topic is handed to
// the push listeners. Results are delivered on the channel's own thread, or on the main thread when the
// listener asks for UI safety.
package com.aliyun.alink.linksdk.channel.core.persistent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 长连接通道：保存订阅，发布到已订阅 topic 的消息交给下行接收者。
 */
public class PersistentNet {

    private static final PersistentNet INSTANCE = new PersistentNet();

    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PersistentNet getInstance() {
        return INSTANCE;
    }

    public void subscribe(final String topic, final IOnSubscribeListener listener) {
        deliver(listener != null && listener.needUISafety(), () -> {
            if (TextUtils.isEmpty(topic)) {
                if (listener != null) {
                    listener.onFailed(topic, new AError("topic is empty"));
                }
                return;
            }
            subscribed.add(topic);
            if (listener != null) {
                listener.onSuccess(topic);
            }
        });
    }

    public void asyncSend(final ARequest request, final IOnCallListener listener) {
        deliver(listener != null && listener.needUISafety(), () -> {
            if (!(request instanceof MqttPublishRequest) || TextUtils.isEmpty(((MqttPublishRequest) request).topic)) {
                if (listener != null) {
                    listener.onFailed(request, new AError("request is not a publish request"));
                }
                return;
            }
            MqttPublishRequest publish = (MqttPublishRequest) request;
            Object payload = publish.payloadObj;
            byte[] data = payload instanceof byte[] ? (byte[]) payload
                    : String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
            if (subscribed.contains(publish.topic)) {
                PersistentEventDispatcher.getInstance().dispatch(publish.topic, data);
            }
            if (listener != null) {
                listener.onSuccess(request, new AResponse(null));
            }
        });
    }

    private void deliver(boolean onUiThread, Runnable runnable) {
        if (onUiThread) {
            mainHandler.post(runnable);
        } else {
            worker.execute(runnable);
        }
    }
}
