/*
 * Reply to changing a password; the constructor takes result before uid and swaps them for the
 * base call.
 */
package com.zenlavex.homemate.event;

/**
 * 修改密码返回事件
 */
public class ModifyPasswordEvent extends BaseEvent {
    public ModifyPasswordEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, uid, result);
    }
}
