/*
 * Reply to modifying a device, which keeps the device id next to the uid held by the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 修改设备返回事件
 */
public class ModifyDeviceEvent extends BaseEvent {
    private String deviceId;

    /**
     * The uid is passed to the base constructor, while deviceId, the last argument, stays here.
     */
    public ModifyDeviceEvent(int cmd, long serial, int result, String uid, String deviceId) {
        super(cmd, serial, uid, result);
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ModifyDeviceEvent{" +
                "deviceId=" + deviceId +
                "}" + super.toString();
    }
}
