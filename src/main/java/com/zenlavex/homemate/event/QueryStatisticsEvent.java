/*
 * Reply to a statistics query, which holds a user name and a concurrent map from string keys to
 * TableLoadStatistics, with the uid kept in the base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.core.load.TableLoadStatistics;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询各表数据统计返回事件
 */
public class QueryStatisticsEvent extends BaseEvent {
    private String userName;
    private ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses;

    /**
     * The uid and userName come first; the map is stored as the same ConcurrentHashMap instance,
     * so entries added or removed elsewhere show up through the getter.
     */
    public QueryStatisticsEvent(String uid, String userName, int cmd, long serial, int result, ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses) {
        super(cmd, serial, uid, result);
        this.userName = userName;
        this.tableLoadStatisticses = tableLoadStatisticses;
    }

    /**
     * Returns the live map rather than a copy, so any change made by the caller also changes this
     * event's content.
     */
    public ConcurrentHashMap<String, TableLoadStatistics> getTableLoadStatisticses() {
        return tableLoadStatisticses;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        // Prints userName and the map, each map entry shown as key=value by the map's toString,
        // then the base text.
        return "QueryStatisticsEvent{" +
                "userName=" + userName +
                ", tableLoadStatisticses=" + tableLoadStatisticses +
                "}" + super.toString();
    }
}
