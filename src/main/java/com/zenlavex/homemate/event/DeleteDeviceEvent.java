/*
 * Reply to deleting a device; its constructor takes uid first and reorders it for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 删除设备返回事件
 */
public class DeleteDeviceEvent extends BaseEvent {
    public DeleteDeviceEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
