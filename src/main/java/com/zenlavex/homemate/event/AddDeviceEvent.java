/*
 * Reply to adding a device, which carries the added Device alongside the base cmd, serial and
 * result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;

/**
 * 添加设备返回事件
 */
public class AddDeviceEvent extends BaseEvent {
    private Device device;

    public AddDeviceEvent(int cmd, long serial, int result, Device device) {
        super(cmd, serial, result);
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        // The device's own text goes first, and the base event's text is appended after the
        // closing brace.
        return "AddDeviceEvent{" +
                "device=" + device +
                "}" + super.toString();
    }
}
