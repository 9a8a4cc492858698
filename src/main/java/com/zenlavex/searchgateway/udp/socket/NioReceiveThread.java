/*
 * Runs a blocking receive loop on the shared UDP channel and turns each datagram into JSON through
 * UdpParser. It keeps only search replies (cmd 86) that carry a non-empty uid, and sends one
 * app-local broadcast holding a GatewayInfo for each. The channel should come from
 * NioUdpSocket.getReceiveChannel after resetUdpSocekt; with a null channel, run returns at once.
 * The loop ends when stopReceive is called or the channel is closed, because either makes receive
 * throw an IOException.
 */
package com.zenlavex.searchgateway.udp.socket;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.core.UdpParser;
import com.zenlavex.searchgateway.udp.UdpSearchGateway;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * 接收网关对搜索指令（cmd 86）的回复，每台网关的信息以应用内广播
 * {@link UdpSearchGateway#UDP_SEARCH_ACTION}（extra "gatewayInfo"）发出
 */
public class NioReceiveThread extends Thread {
    private static final String TAG = NioReceiveThread.class.getSimpleName();
    private final Context mContext;
    private final DatagramChannel mChannel;
    private volatile boolean isReceive = true;

    public NioReceiveThread(Context context, DatagramChannel channel) {
        mContext = context;
        mChannel = channel;
    }

    @Override
    public void run() {
        if (mChannel == null) {
            HLogUtil.e(TAG, "run()-Udp channel is null.");
            return;
        }
        // receive truncates any datagram longer than 2048 bytes, so a larger reply reaches the
        // parser cut off.
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        while (isReceive) {
            try {
                // Resetting position and limit gives each datagram the full 2048 bytes, not
                // whatever room the previous one left.
                buffer.clear();
                // 阻塞直到收到数据
                SocketAddress socketAddress = mChannel.receive(buffer);
                // receive returns null only on a non-blocking channel when nothing is waiting.
                if (socketAddress == null) {
                    continue;
                }
                // After flip, remaining() equals the datagram length; for example, a 120-byte
                // reply gives a 120-byte array.
                buffer.flip();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
                String ip = inetSocketAddress.getAddress().getHostAddress();
                progressMessage(data, ip, inetSocketAddress.getPort());
            } catch (IOException e) {
                // 通道关闭或线程被中断
                HLogUtil.d(TAG, "run()-Stop receiving:" + e);
                break;
            }
        }
        HLogUtil.d(TAG, "Receive data thread over." + this);
    }

    private void progressMessage(byte[] data, String ip, int port) {
        JSONObject jsonObject = UdpParser.progressMessage(data, ip, port);
        // 本机发出的搜索广播也会被收到，它没有uid
        if (jsonObject == null || jsonObject.optInt("cmd") != 86 || jsonObject.isNull("uid")) {
            return;
        }
        String uid = jsonObject.optString("uid");
        // A uid that is present but empty is logged and dropped.
        if (HStringUtil.isEmpty(uid)) {
            HLogUtil.w(TAG, "progressMessage()-Data is wrong.");
            return;
        }
        GatewayInfo gatewayInfo = new GatewayInfo();
        gatewayInfo.uid = uid;
        gatewayInfo.ip = ip;
        // Optional fields are copied only when present and non-null, so missing ones keep
        // GatewayInfo's own defaults.
        if (!jsonObject.isNull("model")) {
            gatewayInfo.model = jsonObject.optString("model");
        }
        if (!jsonObject.isNull("servicePort")) {
            gatewayInfo.port = jsonObject.optInt("servicePort");
        }
        if (!jsonObject.isNull("version")) {
            gatewayInfo.version = jsonObject.optString("version");
        }
        Intent intent = new Intent(UdpSearchGateway.UDP_SEARCH_ACTION);
        intent.putExtra("gatewayInfo", gatewayInfo);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 停止接收
     */
    public void stopReceive() {
        isReceive = false;
        // Interrupting a thread that is blocked on an interruptible channel closes the channel
        // with ClosedByInterruptException. That ends the loop, but it also closes the channel
        // NioUdpSocket shares, so sendBroadcast returns false until resetUdpSocekt runs again.
        interrupt();
    }
}
