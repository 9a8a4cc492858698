/*
 * Reply to renaming a host; the uid comes first and is reordered for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 修改主机名称返回事件
 */
public class ModifyHomeNameEvent extends BaseEvent {
    public ModifyHomeNameEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
