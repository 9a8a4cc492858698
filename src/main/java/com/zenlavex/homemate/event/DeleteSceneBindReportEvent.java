/*
 * Report of the result of a scene binding deletion: it lists the scene bind ids that were handled
 * and the BindFail entries that failed, and the uid is kept in the base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除场景绑定结果上报事件
 */
public class DeleteSceneBindReportEvent extends BaseEvent {
    private List<String> sceneBindIds;
    private List<BindFail> failBinds;

    /**
     * The uid is the first argument and goes to the four-argument base constructor; the two lists
     * are stored as given.
     */
    public DeleteSceneBindReportEvent(String uid, int cmd, long serial, int result, List<String> sceneBindIds, List<BindFail> failBinds) {
        super(cmd, serial, uid, result);
        this.sceneBindIds = sceneBindIds;
        this.failBinds = failBinds;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<String> getSceneBindIds() {
        return sceneBindIds;
    }

    @Override
    public String toString() {
        // Prints sceneBindIds, then failBinds, then the base event's text.
        return "DeleteSceneBindReportEvent{" +
                "sceneBindIds=" + sceneBindIds +
                ", failBinds=" + failBinds +
                "}" + super.toString();
    }
}
