/*
 * Process-wide singleton that runs one DNS lookup at a time and passes its outcome to registered
 * one-shot callbacks. resolve() posts a timeout message on the main looper and submits a
 * DnsLookupTask. Whichever arrives first, the task's result or DnsTimeoutHandler's timeout, calls
 * notifyCallbacks, which cancels the timeout and clears the callback set. The queued timeout
 * message doubles as the in-progress flag read by isParsing().
 */
package com.zenlavex.homemate.socket;

import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

public class DnsResolver {
    private static volatile DnsResolver instance;
    private static final String LOCK_NAME = "AppDNSLock";
    private CopyOnWriteArraySet<DnsCallback> callbacks;
    private Handler timeoutHandler;
    Future lookupTask;

    /**
     * Only resolve() changes this, and only upward: a call with 3000 leaves it at 6000, while a
     * call with 9000 sets it to 9000 for every later lookup.
     */
    private long timeoutMillis = 6000;

    private static final int MSG_TIMEOUT = 1;

    public interface DnsCallback {
        void onDNSAddressess(String[] ipv4list, String[] ipv6list);
    }

    private void cancelTimeout() {
        timeoutHandler.removeMessages(MSG_TIMEOUT);
    }

    private void scheduleTimeout() {
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
    }

    private void ensureHandler() {
        if (timeoutHandler == null) {
            timeoutHandler = new DnsTimeoutHandler(this, Looper.getMainLooper());
        }
    }

    private DnsResolver() {
        callbacks = new CopyOnWriteArraySet<>();
    }

    public boolean isParsing() {
        // True exactly while a timeout message is queued; resolve() creates it, and
        // notifyCallbacks or the timeout itself removes it.
        return timeoutHandler != null && timeoutHandler.hasMessages(MSG_TIMEOUT);
    }

    public void removeCallback(DnsCallback callback) {
        if (callback != null) {
            synchronized (LOCK_NAME) {
                callbacks.remove(callback);
            }
        }
    }

    public static DnsResolver getInstance() {
        if (instance == null) {
            synchronized (LOCK_NAME) {
                if (instance == null) {
                    instance = new DnsResolver();
                }
            }
        }
        return instance;
    }

    public void resolve(String domain, long timeoutMillis) {
        MyLogger.commLog().d("dnsDomain()-domain:" + domain + ",timeout:" + timeoutMillis);
        if (domain == null) {
            throw new NullPointerException("Domain is null");
        }
        // A second resolve while one is pending is ignored, but a callback registered for it still
        // receives the running lookup's result.
        if (isParsing()) {
            MyLogger.commLog().w("dnsDomain()-Parsing " + domain);
            return;
        }
        if (timeoutMillis > this.timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
        // Interrupts a previous worker that may still be blocked in the lookup after its timeout.
        if (lookupTask != null) {
            lookupTask.cancel(true);
        }
        ensureHandler();
        // ensureHandler must run first so the handler exists; cancelling before scheduling keeps a
        // single timeout message queued.
        cancelTimeout();
        scheduleTimeout();
        DnsLookupTask task = new DnsLookupTask(this);
        lookupTask = ZenlavexThreadPool.getInstance().submitSocketTask(task);
    }

    void notifyCallbacks(String[] ipv4s, String[] ipv6s) {
        cancelTimeout();
        synchronized (LOCK_NAME) {
            if (callbacks != null && !callbacks.isEmpty()) {
                for (DnsCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onDNSAddressess(ipv4s, ipv6s);
                    }
                }
                // Cleared after delivery, so each callback fires once per registration.
                callbacks.clear();
            }
        }
    }

    public void addCallback(DnsCallback callback) {
        if (callback != null) {
            synchronized (LOCK_NAME) {
                callbacks.add(callback);
            }
        }
    }
}
