/*
 * Adds no fields of its own; its constructor hands cmd, serial, uid and result to BaseEvent.
 */
package com.zenlavex.homemate.event;

/**
 * Function:安防报警持续时间与报警音量返回事件。
 *
 */
public class SetAlarmKeepTimeAndVolumeEvent extends BaseEvent {
    public SetAlarmKeepTimeAndVolumeEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
