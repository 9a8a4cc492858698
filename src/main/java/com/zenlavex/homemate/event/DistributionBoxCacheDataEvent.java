/*
 * Reply to a query for cached distribution box data; it is built from an existing BaseEvent, with
 * the returned DistributionBoxCacheData list attached.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DistributionBoxCacheData;

import java.util.List;

/**
 * 查询配电箱缓存数据返回事件
 */
public class DistributionBoxCacheDataEvent extends BaseEvent {
    private List<DistributionBoxCacheData> cacheDataList;

    public DistributionBoxCacheDataEvent(BaseEvent baseEvent, List<DistributionBoxCacheData> cacheDataList) {
        // The base fields come from the given event through the base constructor, and the list is
        // stored as the caller's reference.
        super(baseEvent);
        this.cacheDataList = cacheDataList;
    }

    @Override
    public String toString() {
        return "DistributionBoxCacheDataEvent{" +
                "cacheDataList=" + cacheDataList +
                "}" + super.toString();
    }
}
