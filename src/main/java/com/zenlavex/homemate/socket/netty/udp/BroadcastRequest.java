/*
 * Reopens the shared UDP socket, then broadcasts a cmd 86 request with a fresh serial to port
 * 10000, and logs each result delivered to it.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.searchgateway.udp.UdpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastRequest extends BaseUdpRequest {

    private void setUdpSocket() {
        UdpSocketManager.getInstance().open();
    }

    public void sendBroadcast() {
        setUdpSocket();
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", 86);
            json.put("serial", AppTool.getSerial());
            // A null config selects the default: wait for a reply, with a five-second timeout.
            udpRequest(json, "192.168.1.255", 10000, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // A build failure gives a status 1 result straight to onReceiveData, without starting
            // a listener or timer.
            UdpResult udpResult = new UdpResult();
            udpResult.status = 1;
            udpResult.cmd = 86;
            onReceiveData(udpResult);
        }
    }

    @Override
    public void onReceiveData(UdpResult result) {
        super.onReceiveData(result);
        MyLogger.kLog().d(result);
    }

    public void releaseSocket() {
        UdpSocketManager.getInstance().release();
    }
}
