/*
 * Process-wide singleton that fans every UDP result out to all registered listeners; each listener
 * is added at most once, nulls are ignored, and each listener decides for itself whether a result
 * is meant for it.
 */
package com.zenlavex.searchgateway.udp;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把收到的UDP回复分发给所有监听者，由监听者自己按cmd匹配
 */
public class UdpReceiveDataObserver {
    private static final UdpReceiveDataObserver sInstance = new UdpReceiveDataObserver();

    /**
     * 监听者在回调中会移除自己，所以用CopyOnWriteArrayList
     */
    private final CopyOnWriteArrayList<OnUdpReceiveDataListener> mListeners = new CopyOnWriteArrayList<>();

    public static UdpReceiveDataObserver getInstance() {
        return sInstance;
    }

    private UdpReceiveDataObserver() {
    }

    public void addListener(OnUdpReceiveDataListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeListener(OnUdpReceiveDataListener listener) {
        mListeners.remove(listener);
    }

    public void onReceiveData(UdpResult udpResult) {
        // The loop walks a snapshot of the list, so a listener that removes itself during the
        // callback neither breaks the loop nor stops later listeners being called.
        for (OnUdpReceiveDataListener listener : mListeners) {
            listener.onUdpReceiveData(udpResult);
        }
    }
}
