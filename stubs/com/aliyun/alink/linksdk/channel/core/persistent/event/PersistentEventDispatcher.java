// Stand-in for the Aliyun IoT LinkKit channel (com.aliyun.alink.linksdk, not served by any registry): hands each message that arrives on a subscribed
// topic to the registered push listeners.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把到达的下行消息分发给登记的接收者。
 */
public class PersistentEventDispatcher {

    private static final PersistentEventDispatcher INSTANCE = new PersistentEventDispatcher();

    private final CopyOnWriteArrayList<Entry> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PersistentEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * @param runOnUiThread 是否在主线程回调
     */
    public void registerOnPushListener(IOnPushListener listener, boolean runOnUiThread) {
        for (Entry entry : listeners) {
            if (entry.listener == listener) {
                return;
            }
        }
        listeners.add(new Entry(listener, runOnUiThread));
    }

    /** 消息到达：交给认领该 topic 的接收者。 */
    public void dispatch(final String topic, final byte[] data) {
        for (final Entry entry : listeners) {
            if (!entry.listener.shouldHandle(topic)) {
                continue;
            }
            if (entry.runOnUiThread) {
                mainHandler.post(() -> entry.listener.onCommand(topic, data));
            } else {
                entry.listener.onCommand(topic, data);
            }
        }
    }

    private static final class Entry {
        final IOnPushListener listener;
        final boolean runOnUiThread;

        Entry(IOnPushListener listener, boolean runOnUiThread) {
            this.listener = listener;
            this.runOnUiThread = runOnUiThread;
        }
    }
}
