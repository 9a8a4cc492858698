/*
 * Carries device status records on top of an existing base event that is handed to the parent
 * constructor.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.StatusRecord;

import java.util.List;

/**
 * 查询设备状态记录返回事件
 */
public class StatusRecordEvent extends BaseEvent {
    /**
     * Public and mutable, so readers access the list directly instead of through a getter.
     */
    public List<StatusRecord> statusRecordList;

    public StatusRecordEvent(BaseEvent baseEvent, List<StatusRecord> statusRecordList) {
        super(baseEvent);
        this.statusRecordList = statusRecordList;
    }

    @Override
    public String toString() {
        return "StatusRecordEvent{" +
                "statusRecordList=" + statusRecordList +
                "}" + super.toString();
    }
}
