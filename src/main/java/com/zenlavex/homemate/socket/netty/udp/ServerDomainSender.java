/*
 * Reopens the shared UDP socket, then sends a cmd 346 command with a gateway uid, domain and idc
 * to one gateway IP on port 10000. It waits for the reply with the default five-second timeout.
 * Replies, timeouts and send failures arrive at onReceiveData, which here only calls the empty
 * base hook.
 */
package com.zenlavex.homemate.socket.netty.udp;

import android.content.Context;

import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.searchgateway.udp.UdpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerDomainSender extends BaseUdpRequest {

    private Context mContext;

    public ServerDomainSender(Context context) {
        mContext = context;
    }

    private void setUdpSocket() {
        UdpSocketManager.getInstance().open();
    }

    @Override
    public void onReceiveData(UdpResult result) {
        super.onReceiveData(result);
    }

    public void releaseSocket() {
        UdpSocketManager.getInstance().release();
    }

    /**
     * @param uid    网关uid
     * @param domain 网关域名
     * @param idc    网关服务器标识
     * @param ip     网关ip
     */
    public void setServerDomain(String uid, String domain, int idc, String ip) {
        setUdpSocket();
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", 346);
            json.put("uid", uid);
            json.put("domain", domain);
            json.put("idc", idc);

            json.put("serial", AppTool.getSerial());
            udpRequest(json, ip, 10000, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // As in BroadcastRequest, a JSON build failure gives a status 1 result directly to
            // onReceiveData; no listener or timer was started.
            UdpResult udpResult = new UdpResult();
            udpResult.status = 1;
            udpResult.cmd = 346;
            onReceiveData(udpResult);
        }
    }
}
