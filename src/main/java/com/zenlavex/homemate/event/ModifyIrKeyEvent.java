/*
 * Reply to modifying an infrared key, with only cmd, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 修改红外按键返回事件
 */
public class ModifyIrKeyEvent extends BaseEvent {
    public ModifyIrKeyEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
