/*
 * Keeps one static non-blocking DatagramChannel, bound to local port 10000 with broadcast enabled,
 * and sends byte arrays to port 10000 on a given address or on the network's broadcast address.
 * openChannel must run before send. send returns 0 on success and 10258 when the channel is closed
 * or sending throws; in the closed case it also reopens the channel for later calls.
 */
package com.zenlavex.homemate.socket;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class UdpSender {
    private static final String TAG = "e";
    private static DatagramChannel channel;

    /**
     * 发送消息
     *
     * @param buffer    消息
     * @param remoteIp  远端ip，如：192.168.1.100
     *                  群发广播:192.168.1.255
     */
    public static int send(byte[] buffer, String remoteIp) {
        try {
            if (isChannelOpen()) {
                InetSocketAddress receiveAddress = new InetSocketAddress(remoteIp, 10000);
                ByteBuffer wrap = ByteBuffer.wrap(buffer);
                channel.send(wrap, receiveAddress);
                return 0;
            } else {
                MyLogger.commLog().e("udpSend()-receiveChannel is null.");
                // Reopens the channel for the next call, but this send still reports failure.
                reset();
                return 10258;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            return 10258;
        }
    }

    public static void closeChannel() {
        if (channel != null) {
            try {
                // Disconnect and close have separate try blocks, so a failing disconnect still
                // lets the channel close.
                channel.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    public static DatagramChannel getChannel() {
        return channel;
    }

    public static boolean isChannelOpen() {
        return channel != null && channel.isOpen();
    }

    public static void reset() {
        closeChannel();
        openChannel();
    }

    public static int sendBroadcast(Context context, byte[] buffer) {
        String ip = NetUtil.getBroadcastIp(context);
        return send(buffer, ip);
    }

    /**
     * Replaces the static channel without closing the old one, so closeChannel should run first,
     * as reset does.
     */
    public static void openChannel() {
        try {
            channel = DatagramChannel.open();
            channel.configureBlocking(false);
            DatagramSocket receiveSocket = channel.socket();
            if (receiveSocket != null) {
                // Reuse address must be set before bind to affect it; broadcast permits sending to
                // the subnet broadcast address used by sendBroadcast.
                receiveSocket.setReuseAddress(true);
                receiveSocket.setBroadcast(true);
                receiveSocket.bind(new InetSocketAddress(10000));
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }
}
