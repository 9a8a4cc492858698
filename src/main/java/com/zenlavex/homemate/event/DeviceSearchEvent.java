/*
 * Reply to starting or stopping a device search, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 开启/关闭设备搜索返回事件
 */
public class DeviceSearchEvent extends BaseEvent {
    public DeviceSearchEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
