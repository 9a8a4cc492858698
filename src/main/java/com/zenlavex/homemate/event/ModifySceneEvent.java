/*
 * Reply to modifying a scene; the uid comes first and is reordered for the base call.
 */
package com.zenlavex.homemate.event;

/**
 * 修改场景返回事件
 */
public class ModifySceneEvent extends BaseEvent {
    public ModifySceneEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
