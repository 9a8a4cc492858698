/*
 * Reports the result of setting a frequently used mode for device uid, with the update time
 * returned alongside; uid comes first here but goes to the base after serial.
 */
package com.zenlavex.homemate.event;

/**
 * 设置常用模式返回事件
 */
public class SetFrequentlyModeEvent extends BaseEvent {
    private long updateTime;

    public SetFrequentlyModeEvent(String uid, int cmd, long serial, int result, long updateTime) {
        super(cmd, serial, uid, result);
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "SetFrequentlyModeEvent{" +
                "updateTime=" + updateTime +
                "}" + super.toString();
    }
}
