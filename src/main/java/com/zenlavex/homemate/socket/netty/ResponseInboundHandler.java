/*
 * Last inbound handler of the socket pipeline: it hands each decoded BaseResResp to a
 * MessageDispatcher and handles channel errors. On an exception it checks whether the failing
 * channel belongs to the current server host. Only in that case does it tear down the shared
 * socket connection, reset the stored login status and trigger a heartbeat check. The channel is
 * closed in every case.
 */
package com.zenlavex.homemate.socket.netty;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.heartbeat.HeartBeatHelper;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.socket.MessageDispatcher;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ResponseInboundHandler extends SimpleChannelInboundHandler<BaseResResp> {

    private MessageDispatcher responseHandler;

    public ResponseInboundHandler() {
        // One dispatcher per handler instance, and SslChannelInitializer creates a new handler for
        // each channel.
        responseHandler = new MessageDispatcher(ViHomeApplication.getContext());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BaseResResp msg) throws Exception {
        responseHandler.dispatchResponse(ViHomeApplication.getContext(), msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause){
        MyLogger.kLog().e("socket exception", cause);
        try {
            InetSocketAddress inetSocketAddress = (InetSocketAddress) ctx.channel().remoteAddress();
            InetAddress address = inetSocketAddress.getAddress();
            // InetAddress.getHostName may do a reverse DNS lookup when the address was built from
            // a raw IP.
            String hostName = address.getHostName();
            String ip = address.getHostAddress();
            String serverHost = HostManager.getCurrentServerHost();

            MyLogger.kLog().d("socket ip is " + inetSocketAddress +
                    ",ip = " + ip + ",serverHost=" + serverHost + ",hostName=" + hostName);

            // Matching either the host name or the numeric address covers a server host stored as
            // a domain or as an IP.
            if (!TextUtils.isEmpty(serverHost)
                    && (TextUtils.equals(serverHost, hostName) || TextUtils.equals(serverHost, ip))) {
                MinaSocket.getInstance().disconnect("server");
                //断开连接，初始化登录状态
                Context context = ViHomeApplication.getAppContext();
                // Resets the current user's stored login status to -1 after the disconnect.
                UserCache.setLoginStatus(context, UserCache.getCurrentUserName(context), -1);
                HeartBeatHelper.noticeCheckHeartbeat(ViHomeApplication.getContext(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if the block above threw, so the channel is always closed after an error.
        ctx.close();
    }
}
