/*
 * Reports the result of setting a sub-device type, with no extra fields.
 */
package com.zenlavex.homemate.event;

/**
 * 设置子设备类型返回事件
 */
public class SetSubDeviceTypeEvent extends BaseEvent {
    public SetSubDeviceTypeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
