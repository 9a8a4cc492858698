/*
 * Describes one page of a table query for a user: userId, pageIndex, tPage, a last update time and
 * the table names involved. All values are set by the constructor and exposed through getters
 * only, and toString appends BaseEvent's string.
 */
package com.zenlavex.homemate.event;

import java.util.List;

/**
 * 查询云端表数据返回事件
 */
public class QueryWifiDeviceDataEvent extends BaseEvent {
    private String userId;
    private int pageIndex;
    private int tPage;
    private long lastUpdateTime;
    private List<String> tableNames;

    /**
     * Takes tPage before pageIndex, the reverse of the field order, so callers must pass them in
     * this order or the two values end up swapped.
     */
    public QueryWifiDeviceDataEvent(int cmd, long serial, int result, String userId, int tPage, int pageIndex,
                                long lastUpdateTime, List<String> tableNames) {
        super(cmd, serial, result);
        this.userId = userId;
        this.tPage = tPage;
        this.pageIndex = pageIndex;
        this.lastUpdateTime = lastUpdateTime;
        this.tableNames = tableNames;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<String> getTableNames() {
        return tableNames;
    }

    public String getUserId() {
        return userId;
    }

    public int gettPage() {
        return tPage;
    }

    @Override
    public String toString() {
        return "QueryWifiDeviceDataEvent{" +
                "userId='" + userId + '\'' +
                ", pageIndex=" + pageIndex +
                ", tPage=" + tPage +
                ", lastUpdateTime=" + lastUpdateTime +
                ", tableNames=" + tableNames +
                '}' +
                " " + super.toString();
    }
}
