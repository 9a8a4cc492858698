/*
 * Serializable holder pairing a hub uid with its upgrade status; toString prints both fields for
 * logging.
 */
package com.zenlavex.homemate.event.gateway;

import java.io.Serializable;

/**
 * 主机升级状态，upgradeStatus为0表示升级中
 */
public class HubUpgradeState implements Serializable {
    public String uid;
    public int upgradeStatus;

    @Override
    public String toString() {
        return "HubUpgradeState{" +
                "uid=" + uid +
                ", upgradeStatus=" + upgradeStatus +
                "}";
    }
}
