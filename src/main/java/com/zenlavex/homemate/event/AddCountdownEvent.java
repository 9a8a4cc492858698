/*
 * Reply to adding a countdown, which pairs the base cmd, serial and result with the Countdown
 * object that came back for the request.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Countdown;

/**
 * 添加倒计时返回事件
 */
public class AddCountdownEvent extends BaseEvent {
    private Countdown countdown;

    public AddCountdownEvent(int cmd, long serial, int result, Countdown countdown) {
        super(cmd, serial, result);
        this.countdown = countdown;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    @Override
    public String toString() {
        // With a null countdown, Java string concatenation prints
        // AddCountdownEvent{countdown=null}, followed by the base text.
        return "AddCountdownEvent{" +
                "countdown=" + countdown +
                "}" + super.toString();
    }
}
