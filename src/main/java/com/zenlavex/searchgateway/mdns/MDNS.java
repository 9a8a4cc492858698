/*
 * Runs one mDNS browse at a time on a background thread and reports results through a main-thread
 * Handler. start cancels the previous SearchTask before creating a new one. Each task owns its
 * JmDNS instance and its cancel flag, and cancel closes JmDNS from the caller's thread while run
 * may still be blocked in list. Every callback goes through post, which checks the flag again on
 * the main thread. So a task cancelled before its posts run delivers nothing, not even
 * onMDNSFinish.
 */
package com.zenlavex.searchgateway.mdns;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.util.HLogUtil;

import java.io.IOException;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * mDNS搜索网关：在{@link #SEARCH_TIME}内查询局域网中网关发布的服务，
 * 每台网关回调一次{@link OnMDNSListener#onMDNSFound(GatewayInfo)}，结束时回调{@link OnMDNSListener#onMDNSFinish(List)}。
 * 回调都在主线程，{@link #stop()}后不再回调。
 */
public class MDNS {
    private static final String TAG = MDNS.class.getSimpleName();
    /**
     * 网关发布的mDNS服务类型，服务名为网关uid，TXT记录带model、version
     */
    private static final String SERVICE_TYPE = "_gateway._tcp.local.";
    /**
     * 搜索时长（毫秒）
     */
    private static final long SEARCH_TIME = 3000;

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 当前的搜索，stop()后置为null
     */
    private volatile SearchTask mSearchTask;

    public interface OnMDNSListener {
        /**
         * 搜索到一台网关调用一次
         */
        void onMDNSFound(GatewayInfo gatewayInfo);

        /**
         * 搜索结束
         *
         * @param gatewayInfos 搜到的全部网关
         */
        void onMDNSFinish(List<GatewayInfo> gatewayInfos);
    }

    /**
     * 开始搜索，正在进行的搜索会先停止
     */
    public synchronized void start(Context context, OnMDNSListener listener) {
        // Cancelling first drops any pending posts from the old task, so only the new search
        // reports results.
        stop();
        // The application context is kept, so the background thread holds no Activity reference.
        mSearchTask = new SearchTask(context.getApplicationContext(), listener);
        new Thread(mSearchTask, TAG).start();
    }

    /**
     * 停止搜索
     */
    public synchronized void stop() {
        // Does nothing when no search is running. start and stop share the MDNS object lock.
        if (mSearchTask != null) {
            mSearchTask.cancel();
            mSearchTask = null;
        }
    }

    private class SearchTask implements Runnable {
        private final Context mContext;
        private final OnMDNSListener mListener;
        /**
         * Volatile because cancel writes it on the caller's thread, while the search thread and
         * the main thread read it.
         */
        private volatile boolean isCanceled = false;
        /**
         * Guarded by the task's monitor, which both the assignment in run and closeJmDNS take.
         */
        private JmDNS mJmDNS;

        SearchTask(Context context, OnMDNSListener listener) {
            mContext = context;
            mListener = listener;
        }

        @Override
        public void run() {
            final List<GatewayInfo> gatewayInfos = new ArrayList<>();
            // 需要持有组播锁才能收到组播数据
            WifiManager.MulticastLock multicastLock = null;
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                multicastLock = wifiManager.createMulticastLock(TAG);
                // Not reference-counted, so the single release in finally frees the lock.
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            }
            try {
                JmDNS jmDNS = JmDNS.create();
                // Publishing under the lock means a concurrent cancel either sees this instance
                // and closes it, or ran earlier and left isCanceled set for the check below.
                synchronized (this) {
                    mJmDNS = jmDNS;
                }
                if (!isCanceled) {
                    // Blocks for up to SEARCH_TIME (3000 ms) and returns the services resolved by
                    // then.
                    ServiceInfo[] serviceInfos = jmDNS.list(SERVICE_TYPE, SEARCH_TIME);
                    for (ServiceInfo serviceInfo : serviceInfos) {
                        final GatewayInfo gatewayInfo = toGatewayInfo(serviceInfo);
                        gatewayInfos.add(gatewayInfo);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onMDNSFound(gatewayInfo);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                HLogUtil.e(TAG, "run()-mDNS search fail:" + e);
            } finally {
                // The finally block closes JmDNS and releases the lock even after an IOException.
                // A failed search still posts onMDNSFinish with whatever was collected, possibly
                // nothing.
                closeJmDNS();
                if (multicastLock != null) {
                    multicastLock.release();
                }
            }
            // Posted after all found callbacks, and the Handler runs posts in order, so the finish
            // callback comes last.
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onMDNSFinish(gatewayInfos);
                }
            });
        }

        private GatewayInfo toGatewayInfo(ServiceInfo serviceInfo) {
            GatewayInfo gatewayInfo = new GatewayInfo();
            gatewayInfo.uid = serviceInfo.getName();
            gatewayInfo.model = serviceInfo.getPropertyString("model");
            gatewayInfo.version = serviceInfo.getPropertyString("version");
            Inet4Address[] addresses = serviceInfo.getInet4Addresses();
            // A service with no IPv4 address leaves ip null. When there are several, only the
            // first is used.
            if (addresses.length > 0) {
                gatewayInfo.ip = addresses[0].getHostAddress();
            }
            gatewayInfo.port = serviceInfo.getPort();
            return gatewayInfo;
        }

        /**
         * 取消后的结果不再回调
         */
        private void post(final Runnable runnable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked when the callback runs, not when it is posted, so a
                    // cancel in between suppresses it.
                    if (!isCanceled) {
                        runnable.run();
                    }
                }
            });
        }

        void cancel() {
            isCanceled = true;
            // May run while the search thread is still using JmDNS. The synchronized closeJmDNS
            // and the null-out keep it from closing twice with the finally block in run.
            closeJmDNS();
        }

        private synchronized void closeJmDNS() {
            if (mJmDNS != null) {
                try {
                    mJmDNS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Setting it to null makes later closeJmDNS calls no-ops.
                mJmDNS = null;
            }
        }
    }
}
