/*
 * Event for a hub found by LAN UDP search, adding its service port and work type to the command,
 * serial, uid and result that BaseEvent keeps.
 */
package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 局域网UDP搜索到主机的事件
 */
public class UdpSearchGatewayEvent extends BaseEvent {
    private int servicePort;
    private String workType;

    public UdpSearchGatewayEvent(String uid, int servicePort, String workType, int cmd, long serial, int result) {
        // BaseEvent takes its arguments in a different order than this constructor.
        super(cmd, serial, uid, result);
        this.servicePort = servicePort;
        this.workType = workType;
    }

    @Override
    public String toString() {
        return "UdpSearchGatewayEvent{" +
                "servicePort=" + servicePort +
                ", workType=" + workType +
                "}" + super.toString();
    }
}
