/*
 * Reply to a controller on/off command, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 控制器通断返回事件
 */
public class ControllerOnOffEvent extends BaseEvent {
    public ControllerOnOffEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
