/*
 * Event for a clothes-horse control reply, holding the uid, command, message id and result, plus
 * an optional device id. The shorter constructor assigns uid after the super call because
 * super(cmd, msgId, result) takes no uid. The longer constructor chains to it and then sets the
 * device id, which otherwise stays null.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.event.BaseEvent;

public class ClotheShorseControlEvent extends BaseEvent{

    private String deviceId;


    public ClotheShorseControlEvent(String uid, int cmd, long msgId, int result) {
        super(cmd, msgId, result);
        this.uid = uid;
    }

    public ClotheShorseControlEvent(String uid, int cmd, long msgId, int result, String deviceId) {
        this(uid, cmd, msgId, result);
        this.deviceId=deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Mutable, so a handler can attach the device id after construction.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ClotheShorseControlEvent{" +
                ", deviceId=" + deviceId +
                '}';
    }



}
