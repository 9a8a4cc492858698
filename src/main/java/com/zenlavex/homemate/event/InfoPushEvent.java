/*
 * Wraps a single InfoPushMsg so it can be passed around as one object; the constructor sets it and
 * setInfoPushMsg can replace it later.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class InfoPushEvent {
    private InfoPushMsg infoPushMsg;

    public InfoPushEvent(InfoPushMsg infoPushMsg) {
        this.infoPushMsg = infoPushMsg;
    }

    public InfoPushMsg getInfoPushMsg() {
        return infoPushMsg;
    }

    public void setInfoPushMsg(InfoPushMsg infoPushMsg) {
        this.infoPushMsg = infoPushMsg;
    }
}
