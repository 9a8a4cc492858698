/*
 * Holds one Device, which is null until setDevice is called because no constructor sets it;
 * toString prints that device.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;

public class WidgetDeviceClickEvent {
    private Device device;

    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "WidgetSingleDeviceClickEvent{" +
                "device=" + device +
                '}';
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
