/*
 * Reports the result of uploading a push token, with no extra fields.
 */
package com.zenlavex.homemate.event;

/**
 * 上报推送token返回事件
 */
public class TokenReportEvent extends BaseEvent {
    public TokenReportEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
