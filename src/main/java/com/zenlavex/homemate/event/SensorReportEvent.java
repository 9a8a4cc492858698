/*
 * Wraps a reported sensor event; the payload has no getter and shows up in toString output, and
 * the constructor places it before the result argument.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SensorEvent;

/**
 * 传感器事件上报事件
 */
public class SensorReportEvent extends BaseEvent {
    private SensorEvent sensorEvent;

    public SensorReportEvent(int cmd, long serial, SensorEvent sensorEvent, int result) {
        super(cmd, serial, result);
        this.sensorEvent = sensorEvent;
    }

    @Override
    public String toString() {
        return "SensorReportEvent{" +
                "sensorEvent=" + sensorEvent +
                "}" + super.toString();
    }
}
