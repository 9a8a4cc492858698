/*
 * Carries the result of a gateway remote-control binding, built on a BaseEvent passed to the super
 * constructor. Each of the three constructors fills a different subset of the binding fields. Any
 * field a constructor skips stays null, so a receiver checks which getter returns a value. No
 * setters exist, so the fields are fixed once the event is built.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 网关新的遥控绑定事件
 */
public class NRemoteBindEvent extends BaseEvent {
    private RemoteBind remoteBind;
    private String remoteBindId;
    private String deleteRemoteBindId;

    public NRemoteBindEvent(BaseEvent baseEvent, RemoteBind remoteBind) {
        super(baseEvent);
        this.remoteBind = remoteBind;
    }

    /**
     * Used when a binding result also names a binding id to remove; remoteBindId stays null on
     * this path.
     */
    public NRemoteBindEvent(BaseEvent baseEvent, RemoteBind remoteBind, String deleteRemoteBindId) {
        super(baseEvent);
        this.remoteBind = remoteBind;
        this.deleteRemoteBindId = deleteRemoteBindId;
    }

    /**
     * Id-only form: remoteBind and deleteRemoteBindId both stay null.
     */
    public NRemoteBindEvent(BaseEvent baseEvent, String remoteBindId) {
        super(baseEvent);
        this.remoteBindId = remoteBindId;
    }

    public String getDeleteRemoteBindId() {
        return deleteRemoteBindId;
    }

    public RemoteBind getRemoteBind() {
        return remoteBind;
    }

    public String getRemoteBindId() {
        return remoteBindId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "NRemoteBindEvent{" +
                "uid='" + uid + '\'' +
                "} " + super.toString();
    }
}
