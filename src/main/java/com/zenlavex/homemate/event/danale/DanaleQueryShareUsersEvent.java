/*
 * Carries the device share bean returned when querying the users a device is shared with; it is
 * fixed at construction, exposed by a getter and printed by toString before the base event's text.
 */
package com.zenlavex.homemate.event.danale;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.danale.DeviceShareBean;

/**
 * 查询大拿分享用户返回事件
 */
public class DanaleQueryShareUsersEvent extends BaseEvent {
    private DeviceShareBean deviceShareBean;

    public DanaleQueryShareUsersEvent(int cmd, long serial, int result, DeviceShareBean deviceShareBean) {
        super(cmd, serial, result);
        this.deviceShareBean = deviceShareBean;
    }

    public DeviceShareBean getDeviceShareBean() {
        return deviceShareBean;
    }

    @Override
    public String toString() {
        return "DanaleQueryShareUsersEvent{" +
                "deviceShareBean=" + deviceShareBean +
                "}" + super.toString();
    }
}
