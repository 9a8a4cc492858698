/*
 * Timer that, when HTimeout calls onTimeout, ends its request with status 322 and the request's
 * recorded cmd and serial, through the same callbackResult path as replies.
 */
package com.zenlavex.homemate.socket.netty.udp;

import com.zenlavex.searchgateway.udp.HTimeout;
import com.zenlavex.searchgateway.udp.UdpResult;

class UdpTimeout extends  HTimeout{

    final BaseUdpRequest request;

    UdpTimeout(BaseUdpRequest request) {
        this.request = request;
    }

    @Override
    public void onTimeout() {
        UdpResult udpResult = new UdpResult();
            udpResult.cmd = request.cmd;
        udpResult.serial = request.serial;
            udpResult.status = 322;
            request.callbackResult(udpResult);
    }
}
