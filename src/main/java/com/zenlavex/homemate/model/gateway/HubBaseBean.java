package com.zenlavex.homemate.model.gateway;

import java.io.Serializable;

/**
 * A hub found for adding: its uid, LAN ip and firmware version, as AddHub and AddHubStatistic read
 * them.
 */
public class HubBaseBean implements Serializable {
    private String uid;
    private String ip;
    private String version;

    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }

    public String getVersion() {
        return version;
    }
}
