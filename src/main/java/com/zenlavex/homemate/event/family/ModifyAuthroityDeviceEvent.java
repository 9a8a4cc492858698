/*
 * Reports the result of changing device authority, carrying only the base command, serial and
 * result.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 修改设备权限返回事件
 */
public class ModifyAuthroityDeviceEvent extends BaseEvent {
    public ModifyAuthroityDeviceEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
