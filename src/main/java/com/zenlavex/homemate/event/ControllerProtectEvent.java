/*
 * Reply to setting controller protection, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 控制器保护设置返回事件
 */
public class ControllerProtectEvent extends BaseEvent {
    public ControllerProtectEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
