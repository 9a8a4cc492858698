/*
 * Wraps one sensor data report in an event; the constructor takes the payload before the result,
 * unlike most sibling events, so argument order matters at call sites.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorData;

/**
 * 传感器数据上报事件
 */
public class SensorDataReportEvent extends BaseEvent {
    private SensorData sensorData;

    public SensorDataReportEvent(int cmd, long serial, SensorData sensorData, int result) {
        super(cmd, serial, result);
        this.sensorData = sensorData;
    }

    public SensorData getSensorData() {
        return sensorData;
    }

    @Override
    public String toString() {
        return "SensorDataReportEvent{" +
                "sensorData=" + sensorData +
                "}" + super.toString();
    }
}
