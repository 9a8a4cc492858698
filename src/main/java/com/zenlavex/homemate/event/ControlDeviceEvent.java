/*
 * Carries the result of a device control command, with a uid and, when supplied, the Action that
 * was sent. Its uid hides BaseEvent.uid: getUid, setUid and toString use this copy, while the
 * parent text appended by toString prints the base field, which stays null here.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Action;

/**
 * 控制设备的EventBus事件
 */
public class ControlDeviceEvent extends BaseEvent {

    private String uid;

    /**
     * 设备控制指令。可能为空，需要判断是否为空
     */

    private Action action;

    /**
     * @param cmd
     * @param serial
     * @param result
     */
    public ControlDeviceEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.uid = uid;
    }

    /**
     * Calls the short constructor first, so the Action is the only field this one adds.
     */
    public ControlDeviceEvent(String uid, int cmd, long serial, int result, Action action) {
        this(uid, cmd, serial, result);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ControlDeviceEvent{" +
                "uid='" + uid + '\'' +
                ", action=" + action +
                "} " + super.toString();
    }
}
