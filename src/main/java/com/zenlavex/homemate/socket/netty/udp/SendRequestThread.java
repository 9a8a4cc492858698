/*
 * Runs one send on its own thread. It records the outgoing cmd and serial on the request so
 * replies and timeouts can be matched, encodes the JSON with HCmdManage, and blocks on the shared
 * socket's send. A nonzero send result ends the request at once with status 258.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.searchgateway.core.HCmdManage;
import com.zenlavex.searchgateway.udp.UdpResult;
import com.zenlavex.searchgateway.util.HLogUtil;

import org.json.JSONObject;

class SendRequestThread extends Thread {

    final BaseUdpRequest request;
    final JSONObject json;
    final String ip;
    final int port;

    SendRequestThread(BaseUdpRequest request, JSONObject json, String ip, int port) {
        this.request = request;
        this.json = json;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void run() {
        // A missing cmd or serial reads as 0 here.
        request.cmd = json.optInt("cmd");
        request.serial = json.optInt("serial");
        byte[] send = HCmdManage.getCmd(json);
        MyLogger.kLog().json(json.toString(), 3);
        int result = UdpSocketManager.getInstance().send(send, ip,
                port);
        HLogUtil.d("BaseUdpRequest", "Send data to "
                + ip + ":" + port + ",cmd=" + request.cmd + ",serial=" + request.serial
                + ",sendResult=" + result);
        //发送失败，立即回调
        if (result != 0) {
            UdpResult udpResult = new UdpResult();
            udpResult.cmd = request.cmd;
            udpResult.serial = request.serial;
            udpResult.status = 258;
            // callbackResult also removes the listener and cancels the timer, so the early failure
            // is the result the request reports.
            request.callbackResult(udpResult);
        }
    }
}
