/*
 * Process-wide holder of one Netty UDP channel used for both sending and receiving. open builds a
 * new NIO event loop group and binds a broadcast-enabled datagram channel to an ephemeral port,
 * with HandlerMessageCallback as its handler. release closes that channel. send writes one
 * datagram and blocks until the write completes. Every request class shares this channel, so
 * opening or releasing it affects every request in flight.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.net.InetSocketAddress;

public class UdpSocketManager {

    // 先定义一个静态变量，这里就相当于一个共享变量
    private static UdpSocketManager instance = new UdpSocketManager();

    // 采用这个方法，可以保证多线程状态下也是安全的
    public static UdpSocketManager getInstance() {
        return instance;
    }

    private Channel channel;
    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;

    public void open() {
        // On a repeat open, shutting down the previous group also closes the channel registered on
        // it before both fields are replaced.
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
        eventLoopGroup = new NioEventLoopGroup();
        try {
            bootstrap = new Bootstrap();
            bootstrap.group(eventLoopGroup).channel(NioDatagramChannel.class)
                    .option(ChannelOption.SO_BROADCAST, true) // 允许广播
                    .handler(new HandlerMessageCallback()); // 如果使用的是ServerBootstrap
            // 时，这里是childHandler
            // Bind to a random local port.
            channel = bootstrap.bind(0).sync().channel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
    }

    public int send(byte[] sendCmd, String ip, int port) {
        if (channel == null) {
            MyLogger.kLog().w("mChannel is null,fail to send data.");
            // 10258 is returned for a missing channel, a failed write and an interrupted wait
            // alike; SendRequestThread treats any nonzero value as failure.
            return 10258;
        }
        try {
            // await blocks the calling send thread until the write completes, so isSuccess reports
            // the real outcome and not just that the datagram was queued.
            ChannelFuture channelFuture = channel.writeAndFlush(
                    new DatagramPacket(Unpooled.copiedBuffer(sendCmd), new InetSocketAddress(ip, port))).await();
            if (channelFuture != null) {
                if (channelFuture.isSuccess()) {
                    return 0;
                } else {
                    return 10258;
                }
            }
            return 10258;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 10258;
    }
}
