/*
 * Wraps a countdown report from a clothes horse. As with the other clothes horse reports, the
 * payload comes first in the constructor and the base receives only cmd, serial and result, with
 * no uid.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架倒计时上报事件
 */
public class ClotheShorseTimeReportEvent extends BaseEvent {
    private ClotheShorseCountdown clotheShorseTime;

    public ClotheShorseTimeReportEvent(ClotheShorseCountdown clotheShorseTime, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.clotheShorseTime = clotheShorseTime;
    }

    public ClotheShorseCountdown getClotheShorseTime() {
        return clotheShorseTime;
    }

    @Override
    public String toString() {
        return "ClotheShorseTimeReportEvent{" +
                "clotheShorseTime=" + clotheShorseTime +
                "}" + super.toString();
    }
}
