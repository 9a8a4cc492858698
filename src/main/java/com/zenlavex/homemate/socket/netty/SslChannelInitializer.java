/*
 * Builds the pipeline for each new client socket channel: optional TLS first, then packet framing
 * and decoding, the byte-array codecs, and finally the dispatcher handler.
 */
package com.zenlavex.homemate.socket.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.ssl.SslHandler;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class SslChannelInitializer extends ChannelInitializer<SocketChannel> {
    private boolean useSsl = false;
    private final SSLContext sslContext;

    public SslChannelInitializer(SSLContext sslContext, boolean useSsl) {
        this.sslContext = sslContext;
        this.useSsl = useSsl;
    }

    @Override
    public void initChannel(SocketChannel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        if (useSsl) {
            // Placed first so inbound bytes are decrypted before framing and outbound byte arrays
            // are encrypted last; client mode because this side opens the connection.
            SSLEngine sslEngine = sslContext.createSSLEngine();
            sslEngine.setUseClientMode(true);
            pipeline.addLast(new SslHandler(sslEngine));
        }

        pipeline.addLast(new ResponseFrameDecoder());
        // Decoded BaseResResp objects are not ByteBufs, so this decoder passes them through
        // unchanged.
        pipeline.addLast(new ByteArrayDecoder());// 字节的解码器
        pipeline.addLast(new ByteArrayEncoder());// 字节的编码器
        pipeline.addLast(new ResponseInboundHandler());
    }
}
