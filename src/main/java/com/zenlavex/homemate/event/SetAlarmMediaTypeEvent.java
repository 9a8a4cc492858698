/*
 * Only forwards cmd, serial, uid and result to BaseEvent and declares nothing else.
 */
package com.zenlavex.homemate.event;

/**
 * Function:安防报警媒体类型返回事件。
 *
 */
public class SetAlarmMediaTypeEvent extends BaseEvent {
    public SetAlarmMediaTypeEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
