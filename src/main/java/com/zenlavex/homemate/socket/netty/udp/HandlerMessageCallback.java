/*
 * Netty inbound handler for every datagram on the shared UDP channel. It checks the two-byte
 * header, the lengths reported by BaseResResp and a CRC32 of the payload, then AES-decrypts the
 * payload and parses it as JSON. Each parsed result, except one command, is published as a
 * UdpResult to UdpReceiveDataObserver, where each BaseUdpRequest keeps only its own cmd. A packet
 * that fails any check is dropped, some with a log line.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCrypto;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.socket.netty.BaseResResp;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.udp.UdpReceiveDataObserver;
import com.zenlavex.searchgateway.udp.UdpResult;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlerMessageCallback extends SimpleChannelInboundHandler<DatagramPacket> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet)
            throws Exception {
        ByteBuf buf = packet.content();
        if (buf == null) {
            return;
        }
        if (buf.readableBytes() < 4) {
            return;
        }
        InetSocketAddress addresses = packet.sender();
        addresses.getAddress().toString();
        MyLogger.kLog().i("Receive data from " + addresses);
        byte[] headBuffer = new byte[2];
        // getBytes at absolute index 0 leaves the reader index unchanged, so getRes still parses
        // the buffer from its start.
        buf.getBytes(0, headBuffer, 0, headBuffer.length);
        if (headBuffer[0] == 104 && headBuffer[1] == 100) {// "hd"
            BaseResResp responseData = new BaseResResp().getRes(buf);
            // If the two lengths reported by BaseResResp differ, the packet is dropped with an
            // error log.
            if (responseData.getLen() != responseData.getActual_Length()) {
                MyLogger.kLog().e("Data length wrong."
                        + "Data pakeage length :" + responseData.getLen() + "  in len data pakeage length:"
                        + responseData.getActual_Length() + " two not equals");
                return;
            }
            byte[] contentData = responseData.getBytePlayLoad();
            if (contentData == null || contentData.length <= 0) {
                return;
            }
            // The CRC is compared with equals against AppTool.getCrc32 of the payload; a mismatch
            // drops the packet without logging.
            if (!responseData.getCrc().equals(AppTool.getCrc32(contentData))) {
                return;
            }
            JSONObject json = null;
            try {
                /** 解密负载数据 */
                byte[] decrypts = AesCrypto.decryptWithKey(responseData.getBytePlayLoad(), null, true);
                String jsonString = new String(decrypts);
                MyLogger.kLog().json(jsonString, 4);
                // A JSONException is caught below, and only this packet is dropped.
                json = new JSONObject(jsonString);
                int cmd = json.optInt("cmd", -1);
                // Packets whose cmd equals Cmd.VIHOME_CMD_UDP are parsed but not published; a
                // missing cmd reads as -1 and is still published.
                if (cmd != Cmd.VIHOME_CMD_UDP) {
                    //缺省值0
                    int serial = json.optInt("serial");
                    int status = json.optInt("status");
                    //udp请求响应
                    UdpResult udpResult = new UdpResult();
                    udpResult.cmd = cmd;
                    udpResult.status = status;
                    udpResult.serial = serial;
                    udpResult.jsonData = json;
                    // This runs on the Netty event-loop thread, so listener code triggered from
                    // here runs on that thread too.
                    UdpReceiveDataObserver.getInstance().onReceiveData(udpResult);
                }
            } catch (DecryptException e) {
                MyLogger.commLog().e(e);
            } catch (JSONException e) {
                MyLogger.commLog().e(e);
            }

        } else {
            // Any packet with a different header is logged with its two header bytes in hex.
            MyLogger.kLog().e("Head data wrong." + StringUtil.bytesToHexString(headBuffer));
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        cause.printStackTrace();
        // Closing the context closes the shared channel from UdpSocketManager, so later writes on
        // it fail until open is called again.
        if (ctx != null) {
            ctx.close();
        }
    }
}
