/*
 * Holds one process-wide UDP channel on port 10000, used both to send search packets and, through
 * NioReceiveThread, to receive replies. Every method is static and synchronized on the class, so
 * reset, send and close never interleave. resetUdpSocekt must succeed first; until then
 * getReceiveChannel returns null and sendBroadcast returns false.
 */
package com.zenlavex.searchgateway.udp.socket;

import android.content.Context;

import com.zenlavex.searchgateway.util.HLogUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * 广播搜索网关用的UDP通道，绑定本地10000端口，发送和接收共用一个通道
 */
public class NioUdpSocket {
    private static final String TAG = NioUdpSocket.class.getSimpleName();
    /**
     * 网关的UDP端口，本地也在此端口接收网关的回复
     */
    private static final int PORT = 10000;
    private static DatagramChannel sChannel;

    /**
     * 关闭旧通道并重新创建
     */
    public static synchronized void resetUdpSocekt() {
        closeSocket();
        DatagramChannel channel = null;
        try {
            channel = DatagramChannel.open();
            // Both options must be set before bind: SO_REUSEADDR relaxes the check that refuses a
            // port already in use, and SO_BROADCAST is required to send to a broadcast address.
            channel.setOption(StandardSocketOptions.SO_REUSEADDR, true);
            channel.setOption(StandardSocketOptions.SO_BROADCAST, true);
            channel.bind(new InetSocketAddress(PORT));
            // The field is set only after bind succeeds, so a failed reset leaves it null rather
            // than pointing at a half-set-up channel.
            sChannel = channel;
        } catch (IOException e) {
            HLogUtil.e(TAG, "resetUdpSocekt()-Fail to open udp channel:" + e);
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 接收网关回复的通道，创建失败时为null
     */
    public static synchronized DatagramChannel getReceiveChannel() {
        return sChannel;
    }

    /**
     * 发送数据到ip的10000端口
     *
     * @param data 要发送的数据
     * @param ip   广播地址或网关ip
     * @return true 数据已交给通道
     */
    public static synchronized boolean sendBroadcast(Context context, byte[] data, String ip) {
        // The isOpen check also catches a channel closed elsewhere, for example by interrupting
        // NioReceiveThread.
        if (sChannel == null || !sChannel.isOpen()) {
            HLogUtil.w(TAG, "sendBroadcast()-Udp channel is not open.");
            return false;
        }
        try {
            sChannel.send(ByteBuffer.wrap(data), new InetSocketAddress(ip, PORT));
            return true;
        } catch (IOException e) {
            HLogUtil.e(TAG, "sendBroadcast()-Fail to send to " + ip + ":" + e);
        }
        return false;
    }

    /**
     * 关闭通道
     */
    public static synchronized void closeSocket() {
        if (sChannel != null) {
            try {
                sChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The field is cleared even when close throws, so the next reset always opens a fresh
            // channel.
            sChannel = null;
        }
    }
}
