/*
 * Reports the result of a theme setting request using only base fields.
 */
package com.zenlavex.homemate.event;

/**
 * 主题设置返回事件
 */
public class ThemeSettingEvent extends BaseEvent {
    public ThemeSettingEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
