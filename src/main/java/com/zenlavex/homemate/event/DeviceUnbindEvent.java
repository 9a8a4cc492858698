/*
 * Reply to unbinding a device; the uid comes first and is reordered for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 设备解绑返回事件
 */
public class DeviceUnbindEvent extends BaseEvent {
    public DeviceUnbindEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
