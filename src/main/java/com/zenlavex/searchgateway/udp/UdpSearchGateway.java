/*
 * Runs a repeated UDP broadcast search for gateways and reports each newly found gateway, then the
 * collected list, to a listener. search() restarts the receive thread on a reset socket, registers
 * mUdpReceiver for UDP_SEARCH_ACTION broadcasts, clears the previous results and starts the first
 * round. Each round counts itself, sends the query from a worker thread and schedules
 * WHAT_RESEARCH on the main-thread handler. That handler either starts another round or, once
 * mTotalCount rounds have run, delivers the result list and calls stop(). Replies arrive as
 * broadcast intents carrying a GatewayInfo extra.
 */
package com.zenlavex.searchgateway.udp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.searchgateway.OnUdpSearchGatewayListener;
import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.core.HCmdManage;
import com.zenlavex.searchgateway.data.GatewaySocketModeCache;
import com.zenlavex.searchgateway.data.IpCache;
import com.zenlavex.searchgateway.data.ModelCache;
import com.zenlavex.searchgateway.data.WifiInfoCache;
import com.zenlavex.searchgateway.udp.socket.NioReceiveThread;
import com.zenlavex.searchgateway.udp.socket.NioUdpSocket;
import com.zenlavex.searchgateway.util.HBroadcastUtil;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HNetUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网关广播搜索(UDP)
 * 搜索到后不会自动取消搜索,如果需要取消,执行{@link #stop()}
 *
 */
public class UdpSearchGateway {
    private static final String TAG = UdpSearchGateway.class.getSimpleName();
    public static final String UDP_SEARCH_ACTION = "UDP_BROADCAST_SEARCH_GATEWAY";
    private static final int TIME_RESEARCH = 1200;//超时时间
    private Context mContext;
    private Handler mHandler;
    private static final int WHAT_RESEARCH = 1;
    private static final int WHAT_CALLBACK = 2;
    private OnUdpSearchGatewayListener mOnUdpSearchGatewayListener;
    /**
     * Number of send rounds per search; setTotalCount turns zero or negative values into 1, so at
     * least one round runs.
     */
    private int mTotalCount = 1;
    /**
     * Rounds started in the current search; read and written only under this object's lock, in
     * addCount, isFinishCount and reset.
     */
    private int mCurCount = 0;
    private ConcurrentHashMap<String, GatewayInfo> mGatewayInfos = new ConcurrentHashMap<>();
    private NioReceiveThread nioReceiveThread;
    /**
     * Serial put into every query of one search; it is replaced at the start of each search and
     * read by the sending thread when that thread runs.
     */
    private long serial = 8;

    public UdpSearchGateway(Context context) {
        mContext = context;
        initHandler();
    }


    public void setTotalCount(int totalCount) {
        if (totalCount <= 0) {
            mTotalCount = 1;
        } else {
            mTotalCount = totalCount;
        }
    }

    /**
     * 广播搜索网关
     *
     * @param listener {@code OnUdpSearchGatewayListener}
     */
    public void search(OnUdpSearchGatewayListener listener) {
        if (listener == null) {
            throw new NullPointerException("OnUdpSearchGatewayListener is null");
        }
        mOnUdpSearchGatewayListener = listener;
        // Stops the receive thread of an earlier search before the socket is reset and a new
        // thread is bound to the fresh receive channel.
        if (nioReceiveThread != null) {
            nioReceiveThread.stopReceive();
        }
        NioUdpSocket.resetUdpSocekt();
        nioReceiveThread = new NioReceiveThread(mContext, NioUdpSocket.getReceiveChannel());
        try {
            nioReceiveThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiver is registered before the first query goes out, so replies to the first
        // round can already be delivered.
        HBroadcastUtil.recBroadcast(mUdpReceiver, mContext, UDP_SEARCH_ACTION);
        // Clears gateways from a previous search so each uid is reported again, drops a pending
        // re-search round and sets the round count back to 0.
        reset();
        //生成本次搜索的serial
        serial = HCmdManage.getSerial();
        doSearch();// 执行搜索
    }

    /**
     * Starts one round: it counts the round on the calling thread, then builds and sends the query
     * on a new thread so the 20 ms pauses do not hold up the main-thread handler that calls
     * doSearch.
     */
    private void doSearch() {
        addCount();//增加计数
        new Thread() {
            @Override
            public void run() {
                //命令参数为空,广播搜索网关
                byte[] bytes = HCmdManage.queryGatewayCmd(mContext, null, serial);
                if (bytes != null) {
                    List<String> broadcastIps = new ArrayList<>();
                    broadcastIps.add("255.255.255.255");//增加默认的广播地址
                    List<String> clientAddresses = HNetUtil.getClientAddresses();
                    broadcastIps.addAll(clientAddresses);

                    String wifiBrocastIp = HNetUtil.getBroadcastIp(mContext);
                    if (!TextUtils.isEmpty(wifiBrocastIp)
                            && !broadcastIps.contains(wifiBrocastIp)
                            && !"0.0.0.0".equals(wifiBrocastIp)) {
                        //不以默认广播地址,不是空,没有被获取到,不是"0.0.0.0",则增加广播地址
                        broadcastIps.add(wifiBrocastIp);
                    }
                    HLogUtil.d(TAG, "doSearch()-broadcastIps:" + broadcastIps);

                    try {
                        for (String broadcastIp : broadcastIps) {
                            // Each address gets the query twice, 20 ms apart; with three addresses
                            // that is six sends and about 120 ms before the round is scheduled to
                            // end.
                            for (int i = 0; i < 2; i++) {
                                NioUdpSocket.sendBroadcast(mContext, bytes, broadcastIp);
                                Thread.sleep(20);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Reached even if the sleep was interrupted, so the round still ends with a
                    // re-search check.
                    sendSearchMessage();//延时后重新搜索或回调结果
                } else {
                    // A null command skips sending and goes straight to the final result, which
                    // also stops the search.
                    HLogUtil.e(TAG, "doSearch()-Could't obtain command.");
                    sendCallbackMessage();
                }

            }
        }.start();
    }


    /**
     * Removing first keeps at most one pending re-search, so the next check comes 1200 ms after
     * this round's last send.
     */
    private void sendSearchMessage() {
        mHandler.removeMessages(WHAT_RESEARCH);
        mHandler.sendEmptyMessageDelayed(WHAT_RESEARCH, TIME_RESEARCH);
    }

    private void sendCallbackMessage() {
        mHandler.removeMessages(WHAT_CALLBACK);
        mHandler.sendEmptyMessage(WHAT_CALLBACK);
    }


    /**
     * 初始化数据
     */
    private void reset() {
        mGatewayInfos.clear();
        mHandler.removeMessages(WHAT_RESEARCH);
        synchronized (this) {
            mCurCount = 0;
        }
    }


    /**
     * 停止搜索网关
     */
    public void stop() {
        // Removing all messages also cancels a pending final result, so after stop() the listener
        // gets no onUdpSearchGatewayResult for this search.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (nioReceiveThread != null) {
            nioReceiveThread.stopReceive();
        }
        NioUdpSocket.closeSocket();
        HBroadcastUtil.unregisterReceiver(mContext, mUdpReceiver);
    }


    private synchronized void addCount() {
        mCurCount++;
    }

    private synchronized boolean isFinishCount() {
        return mCurCount >= mTotalCount;
    }

    /**
     * 接收网关的回复
     */
    private BroadcastReceiver mUdpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Every valid reply refreshes the cached model, local mode, ip and current Wi-Fi
                // SSID for its uid, even when that uid was already reported.
                GatewayInfo gatewayInfo = (GatewayInfo) intent.getSerializableExtra("gatewayInfo");
                if (gatewayInfo != null && !HStringUtil.isEmpty(gatewayInfo.uid)) {
                    String uid = gatewayInfo.uid;
                    ModelCache.saveGatewayModel(mContext, uid, gatewayInfo.model);
                    GatewaySocketModeCache.setLocal(mContext, uid);
                    IpCache.saveGatewayIp(mContext, uid, gatewayInfo.ip);
                    WifiInfoCache.saveGatewayWifiSSID(mContext, uid, HNetUtil.getWifiSSID(mContext));
                    // Only the first reply per uid in a search reaches onUdpSearch; replies to
                    // several broadcast addresses or later rounds repeat the same uid.
                    if (!mGatewayInfos.containsKey(uid)) {
                        mGatewayInfos.put(uid, gatewayInfo);
                        callback(gatewayInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 回调网关信息
     *
     * @param gatewayInfo {@code GatewayInfo}
     */
    private void callback(GatewayInfo gatewayInfo) {
        if (mOnUdpSearchGatewayListener != null) {
            mOnUdpSearchGatewayListener.onUdpSearch(gatewayInfo);
        }
    }

    /**
     * Hands the listener a new list of the gateways found, which is empty when none replied.
     */
    private void callbacks(int resultCode) {
        if (mOnUdpSearchGatewayListener != null) {
            List<GatewayInfo> gatewayInfos = new ArrayList<>();
            if (!mGatewayInfos.isEmpty()) {
                gatewayInfos = new ArrayList<>(mGatewayInfos.values());
            }
            mOnUdpSearchGatewayListener.onUdpSearchGatewayResult(gatewayInfos);
        }
    }

    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_RESEARCH:
                        // Example with mTotalCount 3: search() runs round 1; the checks 1200 ms
                        // after rounds 1 and 2 see counts 1 and 2 and start rounds 2 and 3; the
                        // check after round 3 sees 3 >= 3 and posts the final callback.
                        if (isFinishCount()) {
                            //计数完毕
                            sendCallbackMessage();
                        } else {
                            //没有计数完毕
                            doSearch();
                        }
                        break;
                    case WHAT_CALLBACK:
                        // The result goes out first, then stop() unregisters the receiver and
                        // closes the socket.
                        callbacks(322);
                        stop();
                        break;
                }
            }
        };
    }
}
