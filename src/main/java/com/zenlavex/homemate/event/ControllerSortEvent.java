/*
 * Reply to a controller sort request, which passes its uid to the base event.
 */
package com.zenlavex.homemate.event;

/**
 * 控制器排序返回事件
 */
public class ControllerSortEvent extends BaseEvent {
    public ControllerSortEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
