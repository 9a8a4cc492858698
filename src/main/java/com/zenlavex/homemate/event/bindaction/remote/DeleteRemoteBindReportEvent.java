/*
 * Reports the outcome of deleting remote control bindings on device uid: the ids that were deleted
 * and a separate list describing failures.
 */
package com.zenlavex.homemate.event.bindaction.remote;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 删除遥控器绑定结果上报事件
 */
public class DeleteRemoteBindReportEvent extends BaseEvent {
    /**
     * Both lists are stored by reference exactly as passed, so later changes by the caller show
     * through the getters.
     */
    private List<String> bindIds;
    private List<BindFail> failBinds;

    public DeleteRemoteBindReportEvent(String uid, int cmd, long serial, int result, List<String> bindIds, List<BindFail> failBinds) {
        super(cmd, serial, uid, result);
        this.bindIds = bindIds;
        this.failBinds = failBinds;
    }

    public List<String> getBindIds() {
        return bindIds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    @Override
    public String toString() {
        return "DeleteRemoteBindReportEvent{" +
                "bindIds=" + bindIds +
                ", failBinds=" + failBinds +
                "}" + super.toString();
    }
}
