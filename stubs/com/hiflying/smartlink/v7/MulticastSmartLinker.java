// Stand-in for HiFlying SmartLink (com.hiflying.smartlink, not served by any registry): sends the network name and password to a Wi-Fi
// module waiting for configuration. It behaves as one module that is there: given a network name it joins
// that network shortly after start (onLinked, then onCompleted); without one it never joins and the
// timeout is reported. Callbacks are delivered on the main thread.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

/**
 * 组播配网：把 Wi-Fi 名称与密码发给待配网的模块。
 */
public class MulticastSmartLinker {

    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();
    private static final long JOIN_DELAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private int timeoutPeriod = 60000;
    private boolean running;

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    /**
     * @param timeoutPeriod 超时时间，毫秒
     */
    public void setTimeoutPeriod(int timeoutPeriod) {
        this.timeoutPeriod = timeoutPeriod;
    }

    public synchronized void start(Context context, String ssid, String password) throws Exception {
        if (running) {
            throw new IllegalStateException("smart link is already running");
        }
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        running = true;
        if (TextUtils.isEmpty(ssid)) {
            handler.postDelayed(timeout, timeoutPeriod);
            return;
        }
        handler.postDelayed(linked, Math.min(JOIN_DELAY_MS, timeoutPeriod));
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(linked);
        handler.removeCallbacks(timeout);
    }

    private final Runnable linked = new Runnable() {
        @Override
        public void run() {
            OnSmartLinkListener target;
            synchronized (MulticastSmartLinker.this) {
                if (!running) {
                    return;
                }
                running = false;
                target = listener;
            }
            if (target != null) {
                target.onLinked(new SmartLinkedModule());
                target.onCompleted();
            }
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            OnSmartLinkListener target;
            synchronized (MulticastSmartLinker.this) {
                if (!running) {
                    return;
                }
                running = false;
                target = listener;
            }
            if (target != null) {
                target.onTimeOut();
            }
        }
    };
}
