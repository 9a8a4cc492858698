/*
 * Reply to modifying a countdown, which carries the Countdown returned next to the base cmd,
 * serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Countdown;

/**
 * 修改倒计时返回事件
 */
public class ModifyCountdownEvent extends BaseEvent {
    private Countdown countdown;

    public ModifyCountdownEvent(int cmd, long serial, int result, Countdown countdown) {
        super(cmd, serial, result);
        this.countdown = countdown;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    @Override
    public String toString() {
        // Prints the countdown in braces; a null one shows as countdown=null, and the base text
        // follows.
        return "ModifyCountdownEvent{" +
                "countdown=" + countdown +
                "}" + super.toString();
    }
}
