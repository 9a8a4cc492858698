/*
 * Reports the outcome of a remote control binding request on device uid, splitting the results
 * into bindings that succeeded and failure records.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 遥控器绑定结果上报事件
 */
public class RemoteBindReportEvent extends BaseEvent {
    private List<RemoteBind> successBinds;
    private List<BindFail> failBinds;

    /**
     * Takes uid first but forwards it to the base after serial; both lists are stored as given,
     * without copying or null checks.
     */
    public RemoteBindReportEvent(String uid, int cmd, long serial, int result, List<RemoteBind> successBinds, List<BindFail> failBinds) {
        super(cmd, serial, uid, result);
        this.successBinds = successBinds;
        this.failBinds = failBinds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<RemoteBind> getSuccessBinds() {
        return successBinds;
    }

    @Override
    public String toString() {
        return "RemoteBindReportEvent{" +
                "successBinds=" + successBinds +
                ", failBinds=" + failBinds +
                "}" + super.toString();
    }
}
