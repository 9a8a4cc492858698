package com.zenlavex.searchgateway;

import com.zenlavex.searchgateway.bo.GatewayInfo;

import java.util.List;

/**
 * Udp搜索网关回调
 */
public interface OnUdpSearchGatewayListener {

    /**
     * 搜索到一台网关调用一次
     *
     * @param gatewayInfo 网关信息
     */
    void onUdpSearch(GatewayInfo gatewayInfo);

    /**
     * 搜索到网关结果
     *
     * @param gatewayInfos 搜到的网关信息
     */
    void onUdpSearchGatewayResult(List<GatewayInfo> gatewayInfos);

}
