/*
 * Reports the outcome of scene binding for a uid: the SceneBind entries that succeeded, the
 * BindFail entries that failed and a list of strings named exitList. cmd, serial and result go to
 * BaseEvent while the uid stays in this class.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public class SceneBindReportEvent extends BaseEvent {
    private String uid;
    private List<SceneBind> successSceneBinds;
    private List<BindFail> failBinds;
    private List<String> exitList;

    public SceneBindReportEvent(String uid, int cmd, long serial, int result,
                                List<SceneBind> successSceneBinds, List<BindFail> failBinds, List<String> exitList) {
        super(cmd, serial, result);
        this.uid = uid;
        this.successSceneBinds = successSceneBinds;
        this.failBinds = failBinds;
        this.exitList = exitList;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<SceneBind> getSuccessSceneBinds() {
        return successSceneBinds;
    }

    /**
     * Overrides BaseEvent's getUid to return this class's uid, since the super call receives none.
     */
    @Override
    public String getUid() {
        return uid;
    }

    /**
     * exitList is the only list that can be replaced after construction; the success and failure
     * lists stay as passed in.
     */
    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    @Override
    public String toString() {
        return "SceneBindReportEvent{" +
                "uid='" + uid + '\'' +
                ", successSceneBinds=" + successSceneBinds +
                ", failBinds=" + failBinds +
                ",exitList=" + exitList +
                '}' +
                " " + super.toString();
    }
}
