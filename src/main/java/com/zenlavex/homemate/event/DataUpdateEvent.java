/*
 * Carries the last update time for a data update reply, next to uid, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * event for data update.
 */
public class DataUpdateEvent extends BaseEvent {

    private int lastUpdateTime;

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Callers cannot choose cmd, so every instance reports 113.
     */
    public DataUpdateEvent(String uid, long serial, int result, int lastUpdateTime) {
        // 113: data update command
        super(113, serial, uid, result);
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        return "DataUpdateEvent{" +
                "lastUpdateTime=" + lastUpdateTime +
                "} " + super.toString();
    }
}
