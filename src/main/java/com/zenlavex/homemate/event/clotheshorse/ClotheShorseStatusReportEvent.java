/*
 * Wraps a single status report from a clothes horse, using the same status type as the full query.
 * The payload is the first constructor argument, ahead of cmd, serial and result, and no uid is
 * passed to the base.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架状态上报事件
 */
public class ClotheShorseStatusReportEvent extends BaseEvent {
    private ClotheShorseAllStatus clotheShorseStatus;

    public ClotheShorseStatusReportEvent(ClotheShorseAllStatus clotheShorseStatus, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.clotheShorseStatus = clotheShorseStatus;
    }

    public ClotheShorseAllStatus getClotheShorseStatus() {
        return clotheShorseStatus;
    }

    @Override
    public String toString() {
        return "ClotheShorseStatusReportEvent{" +
                "clotheShorseStatus=" + clotheShorseStatus +
                "}" + super.toString();
    }
}
