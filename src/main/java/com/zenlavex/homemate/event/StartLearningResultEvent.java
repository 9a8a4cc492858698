/*
 * Reports the infrared code learned by device uid; the constructor takes cmd before uid and
 * forwards them to the base in cmd, serial, uid, result order.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceIr;

/**
 * 学习红外码结果上报事件
 */
public class StartLearningResultEvent extends BaseEvent {
    private DeviceIr deviceIr;

    public StartLearningResultEvent(int cmd, String uid, long serial, int result, DeviceIr deviceIr) {
        super(cmd, serial, uid, result);
        this.deviceIr = deviceIr;
    }

    public DeviceIr getDeviceIr() {
        return deviceIr;
    }

    @Override
    public String toString() {
        return "StartLearningResultEvent{" +
                "deviceIr=" + deviceIr +
                "}" + super.toString();
    }
}
