/*
 * Reports the result of changing a member's authority, carrying only the base command, serial and
 * result.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 修改成员权限返回事件
 */
public class ModifyAuthroityUserEvent extends BaseEvent {
    public ModifyAuthroityUserEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
