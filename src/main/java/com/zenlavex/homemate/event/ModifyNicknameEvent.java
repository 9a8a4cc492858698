/*
 * Reply to modifying a nickname, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 修改昵称返回事件
 */
public class ModifyNicknameEvent extends BaseEvent {
    public ModifyNicknameEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
