package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.SensorDataReportEvent;
import com.zenlavex.homemate.event.SensorReportEvent;

/**
 * 甲醛、一氧化碳传感器上报监听
 */
public interface OnFormalinCoReportListener {

    /**
     * 传感器数据上报
     */
    void reporData(SensorDataReportEvent event);

    /**
     * 传感器事件上报
     */
    void reportEvent(SensorReportEvent event);
}
