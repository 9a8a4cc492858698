package com.zenlavex.homemate.event;

/**
 * Carries only the base command, serial and result, with no payload.
 */
public class LeaveModeEvent extends BaseEvent {
    /**
     * LeaveModeEvent constructor.
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param result 错误码
     */
    public LeaveModeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
