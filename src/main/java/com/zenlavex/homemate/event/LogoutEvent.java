/*
 * Reply to logging out; the uid comes first and is reordered for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 退出登录返回事件
 */
public class LogoutEvent extends BaseEvent {
    public LogoutEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
