package com.zenlavex.searchgateway.udp;

/**
 * 收到UDP回复的监听
 */
public interface OnUdpReceiveDataListener {

    /**
     * @param udpResult 收到的回复
     */
    void onUdpReceiveData(UdpResult udpResult);
}
