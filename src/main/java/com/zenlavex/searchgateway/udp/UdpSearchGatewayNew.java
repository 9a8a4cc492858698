/*
 * Searches for gateways by sending a query command over a plain DatagramSocket bound to a
 * system-chosen port, listening on the same socket for replies. searchHub() clears old results,
 * schedules the 1200 ms result message, opens a new socket, starts the receive thread and sends
 * the query to each broadcast address on the calling thread. The receive thread parses every
 * datagram with UdpParser and posts a GatewayInfo to the main-thread handler, which caches it and
 * reports each uid once; when the timer fires the collected list is reported. Receiving goes on
 * after that report until stopSearch() clears isAcceptData and closes the socket.
 */
package com.zenlavex.searchgateway.udp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.searchgateway.OnUdpSearchGatewayListener;
import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.core.HCmdManage;
import com.zenlavex.searchgateway.core.UdpParser;
import com.zenlavex.searchgateway.data.GatewaySocketModeCache;
import com.zenlavex.searchgateway.data.IpCache;
import com.zenlavex.searchgateway.data.ModelCache;
import com.zenlavex.searchgateway.data.WifiInfoCache;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HNetUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 网关广播搜索(UDP)
 * 搜索到后不会自动取消搜索,如果需要取消,执行{@link #stopSearch()}
 */
public class UdpSearchGatewayNew implements Handler.Callback {
    private static final String TAG = UdpSearchGatewayNew.class.getSimpleName();
    private static final int TIME_FINISH = 1200;//超时时间

    /**
     * Loop flag for the receive thread; volatile because acceptData and stopSearch set it from
     * threads other than the one that reads it.
     */
    private volatile boolean isAcceptData = false;
    private DatagramSocket mDatagramSocket;
    private Context mContext;
    private Handler mHandler;
    private OnUdpSearchGatewayListener mOnUdpSearchGatewayListener;

    private ConcurrentHashMap<String, GatewayInfo> mGatewayInfos = new ConcurrentHashMap<>();

    private static final int WHAT_CALLBACK = 1;
    private static final int WHAT_CALLBACK_ALL = 2;

    private Thread mReceiveDataThread;

    public UdpSearchGatewayNew(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Closes any previous socket first, so a receive thread still blocked on it gets an exception
     * and leaves its loop.
     */
    private void initSocket() {
        try {
            closeSocket();
            /*
             *创建客户端的Socket
             *系统会随机分配一个端口号
             */
            mDatagramSocket = new DatagramSocket();
            mDatagramSocket.setBroadcast(true);
            mDatagramSocket.setReuseAddress(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Udp Request data
     */
    public boolean searchHub() {
        // A pending WHAT_CALLBACK_ALL means a search is still inside its 1200 ms window, so a
        // second call in that time returns false and changes nothing.
        if (mHandler.hasMessages(WHAT_CALLBACK_ALL)) {
            HLogUtil.w(TAG, "正在主机");
            return false;
        }
        mGatewayInfos.clear();
        // The timer starts before the socket opens and the sends run, so the 1200 ms includes the
        // 80 ms wait and the send pauses; with three addresses about 200 ms of it pass before
        // searchHub returns.
        startCheckSearchTimeout();
        initSocket();
        // The receive thread starts before any query is sent, so replies to the first datagram are
        // read from this same socket.
        acceptData();
        long serial = HCmdManage.getSerial();
        byte[] bytes = HCmdManage.queryGatewayCmd(mContext, null, serial);
        List<String> broadcastIps = getBrocastIpList();
        HLogUtil.d(TAG, "broadcastIps:" + broadcastIps);
        try {
            Thread.sleep(80);
            for (String broadcastIp : broadcastIps) {
                for (int i = 0; i < 2; i++) {
                    // Port 10000 is the fixed destination for the query; a false result is only
                    // logged and the remaining sends go on.
                    boolean isSendSuccess = sendData(bytes, broadcastIp, 10000);
                    HLogUtil.d(TAG, "Udp data send result isSendSuccess:" + isSendSuccess);
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    private List<String> getBrocastIpList() {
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
        return broadcastIps;
    }


    /**
     * 发送UDP数据
     *
     * @param sendData 要发送的数据
     * @param addr     目的地址
     * @param port     目的端口
     */
    public boolean sendData(byte[] sendData, String addr, int port) {
        // Returns false when the socket was never created, there is no data or sending throws;
        // true only means the datagram was handed to the socket.
        try {
            if (null != mDatagramSocket && null != sendData) {
                InetSocketAddress mInetSocketAddress = new InetSocketAddress(addr, port);
                DatagramPacket datagramPacket = new DatagramPacket(sendData, 0, sendData.length,
                        mInetSocketAddress);
                //添加目的地址、端口
                mDatagramSocket.send(datagramPacket);
                return true;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建UDP接收数据的线程
     **/
    private void acceptData() {
        // Set before the new thread starts so its first loop check passes; an earlier thread
        // leaves its loop once initSocket has closed its socket and its receive fails.
        isAcceptData = true;
        if (mReceiveDataThread != null) {
            mReceiveDataThread.interrupt();
        }

        mReceiveDataThread = new Thread() {
            public void run() {
                // 定义一个用来存放数据的字节数组
                byte[] buffer = new byte[2048];
                // 使用循环来接收对方收发送过来的信息
                while (isAcceptData) {
                    // 定义数据包，用来存储数据
                    // 构造一个DatagramPacket实例，用于接受长度为length的数据包
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                    try {
                        if (null != mDatagramSocket) {
                            // 接收数据，此方法在接收到数据报之前会一直阻塞
                            mDatagramSocket.receive(packet);
                            int dataLen = packet.getLength();
                            // Copies only the received bytes before the buffer is reused, so a
                            // 120-byte reply gives a 120-byte array.
                            byte[] data = Arrays.copyOf(buffer, dataLen);
                            HLogUtil.d(TAG, "Receive udp data.buffer.len:" + data.length + ",len:" + dataLen);
                            // 得到ip和port
                            String ip = null;
                            try {
                                SocketAddress socketAddress = packet.getSocketAddress();
                                InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
                                InetAddress inetAddress = inetSocketAddress.getAddress();
                                // If the sender address cannot be read, ip stays null and
                                // progressMessage still runs, leaving the ip unset on the
                                // GatewayInfo.
                                ip = inetAddress.getHostAddress().trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int port = packet.getPort();
                            progressMessage(data, ip, port);
                        } else {
                            HLogUtil.e(TAG, "DatagramSocket is null.");
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any IOException, including the one raised when the socket is closed,
                        // ends the thread.
                        break;
                    }
                }
                HLogUtil.d(TAG, "Receive data thread over." + this);
            }
        };
        mReceiveDataThread.start();
    }


    /**
     * Runs on the receive thread and only builds a GatewayInfo for the main thread, where caching
     * and listener calls happen. A reply needs a non-empty uid; model and servicePort are copied
     * only when the JSON has them, and the ip comes from the datagram's sender rather than from
     * the JSON.
     */
    public void progressMessage(byte[] revData, String ip, int port) {
        JSONObject jsonObject = UdpParser.progressMessage(revData, ip, port);
        if (jsonObject == null) return;
        if (!jsonObject.isNull("uid")) {
            GatewayInfo gatewayInfo = new GatewayInfo();
            String uid = jsonObject.optString("uid");
            if (HStringUtil.isEmpty(uid)) {
                HLogUtil.w(TAG, "udpSearchGateway()-Data is wrong.");
                return;
            }
            gatewayInfo.uid = uid;
            if (!jsonObject.isNull("model")) {
                String model = jsonObject.optString("model");
                gatewayInfo.model = model;
            }
            if (!HStringUtil.isEmpty(ip)) {
                gatewayInfo.ip = ip;
            }
            if (!jsonObject.isNull("servicePort")) {
                int servicePort = jsonObject.optInt("servicePort");
                gatewayInfo.port = servicePort;
            }
            sendCallbackMessage(gatewayInfo);
        }

    }


    /**
     * 停止接收数据并关闭socket
     */
    public void stopSearch() {
        // Clearing the flag first makes the loop stop after the datagram it is handling.
        isAcceptData = false;
        if (mReceiveDataThread != null) {
            mReceiveDataThread.interrupt();
        }
        // Captured now so the close thread closes this socket even if a later searchHub replaces
        // the field; the close makes a blocked receive throw and the thread end.
        final DatagramSocket socket = mDatagramSocket;
        new Thread() {
            @Override
            public void run() {
                if (socket != null) {
                    socket.close();
                }
            }
        }.start();
        // Also drops a pending WHAT_CALLBACK_ALL and any undelivered gateway messages, so no
        // result list is reported for a search stopped early.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void closeSocket() {
        if (null != mDatagramSocket) {
            try {
                if (!mDatagramSocket.isClosed()) {
                    mDatagramSocket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDatagramSocket.disconnect();
        }
    }

    private void startCheckSearchTimeout() {
        // Replacing any earlier timer keeps one final report per search, 1200 ms after searchHub
        // starts.
        mHandler.removeMessages(WHAT_CALLBACK_ALL);
        mHandler.sendEmptyMessageDelayed(WHAT_CALLBACK_ALL, TIME_FINISH);
    }

    private void sendCallbackMessage(GatewayInfo gatewayInfo) {
        Message message = mHandler.obtainMessage(WHAT_CALLBACK);
        message.obj = gatewayInfo;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Each reply refreshes the cached model, local mode, ip and current Wi-Fi SSID for its
            // uid; onUdpSearch fires only for the first reply per uid since searchHub last cleared
            // mGatewayInfos.
            case WHAT_CALLBACK:
                try {
                    GatewayInfo gatewayInfo = (GatewayInfo) msg.obj;
                    if (gatewayInfo != null && !HStringUtil.isEmpty(gatewayInfo.uid)) {
                        String uid = gatewayInfo.uid;
                        ModelCache.saveGatewayModel(mContext, uid, gatewayInfo.model);
                        GatewaySocketModeCache.setLocal(mContext, uid);
                        IpCache.saveGatewayIp(mContext, uid, gatewayInfo.ip);
                        WifiInfoCache.saveGatewayWifiSSID(mContext, uid, HNetUtil.getWifiSSID(mContext));
                        if (!mGatewayInfos.containsKey(uid)) {
                            mGatewayInfos.put(uid, gatewayInfo);
                            if (mOnUdpSearchGatewayListener != null) {
                                mOnUdpSearchGatewayListener.onUdpSearch(gatewayInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WHAT_CALLBACK_ALL:
                // The list is a new copy of the found gateways, empty when none replied; the
                // socket stays open after this report.
                if (mOnUdpSearchGatewayListener != null) {
                    List<GatewayInfo> gatewayInfos = new ArrayList<>();
                    if (!mGatewayInfos.isEmpty()) {
                        gatewayInfos = new ArrayList<>(mGatewayInfos.values());
                    }
                    mOnUdpSearchGatewayListener.onUdpSearchGatewayResult(gatewayInfos);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Can be set or replaced at any time; with a null listener nothing is reported, but the
     * caching in handleMessage still happens.
     */
    public void setOnUdpSearchGatewayListener(OnUdpSearchGatewayListener onUdpSearchGatewayListener) {
        mOnUdpSearchGatewayListener = onUdpSearchGatewayListener;
    }
}
