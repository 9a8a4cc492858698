/*
 * Holds three device counts for a group: online and on, online and off, and offline. It is a plain
 * Serializable holder with getters and setters and no logic linking the counts.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 设备单控状态实体类
 */
public class GroupStatus implements Serializable {
    /**
     * All three counts start at zero, and the setters accept any int, so nothing keeps them
     * non-negative or makes their sum equal a group size.
     */
    private int onlineOnCount = 0;
    private int onlineOffCount = 0;
    private int offlineCount = 0;

    public int getOfflineCount() {
        return offlineCount;
    }

    public int getOnlineOffCount() {
        return onlineOffCount;
    }

    public int getOnlineOnCount() {
        return onlineOnCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public void setOnlineOffCount(int onlineOffCount) {
        this.onlineOffCount = onlineOffCount;
    }

    public void setOnlineOnCount(int onlineOnCount) {
        this.onlineOnCount = onlineOnCount;
    }

    @Override
    public String toString() {
        return "GroupStatus{" +
                "onlineOnCount=" + onlineOnCount +
                ", onlineOffCount=" + onlineOffCount +
                ", offlineCount=" + offlineCount +
                '}';
    }
}
