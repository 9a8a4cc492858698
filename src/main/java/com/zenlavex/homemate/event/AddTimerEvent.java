/*
 * Reply to adding a timer, which carries the returned Timing with the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Timing;

/**
 * 添加定时返回事件
 */
public class AddTimerEvent extends BaseEvent {
    private Timing timing;

    public AddTimerEvent(int cmd, long serial, int result, Timing timing) {
        super(cmd, serial, result);
        this.timing = timing;
    }

    public Timing getTiming() {
        return timing;
    }

    @Override
    public String toString() {
        // Prints the timing in braces, and a null timing shows as timing=null; the base text
        // follows.
        return "AddTimerEvent{" +
                "timing=" + timing +
                "}" + super.toString();
    }
}
