/*
 * Carries a device uid together with the IP address, port and domain reported for it. All four are
 * fixed by the constructor and exposed only through getters, so an instance cannot change after
 * creation.
 */
package com.zenlavex.homemate.event;

public class MDNSEvent {
    private String uid;// 设备uid
    private String ip;// IP
    private int port;// 端口号
    private String domain;// 域名


    public MDNSEvent(String uid, String ip, int port, String domain) {
        this.uid = uid;
        this.ip = ip;
        this.port = port;
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "MDNSEvent [uid=" + uid + ", ip=" + ip + ", port=" + port
                + ", domain=" + domain + "]";
    }
}
