/*
 * Reports the result of changing the bindings of the scene identified by sceneNo. It keeps the
 * bindings that succeeded, the failures described as BindFail, and a list of strings named
 * exitList. All of these are passed in at construction, and each can be replaced through a setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public class ModifySceneBindEvent extends BaseEvent {
    private String sceneNo;
    private List<SceneBind> successList;
    private List<BindFail> failList;
    private List<String> exitList;

    public ModifySceneBindEvent(int cmd, long serial, int result, String sceneNo,
                                List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
        // No uid is given to BaseEvent, because this uses its three-argument constructor.
        super(cmd, serial, result);
        this.sceneNo = sceneNo;
        this.successList = successList;
        this.failList = failList;
        this.exitList = exitList;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public List<BindFail> getFailList() {
        return failList;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public List<SceneBind> getSuccessList() {
        return successList;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setFailList(List<BindFail> failList) {
        this.failList = failList;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSuccessList(List<SceneBind> successList) {
        this.successList = successList;
    }

    /**
     * Prints only the uid inherited from BaseEvent and then appends BaseEvent's own toString; the
     * scene number and the lists are left out.
     */
    @Override
    public String toString() {
        return "ModifySceneBindEvent{" +
                "uid='" + uid + '\'' +
                "} " + super.toString();
    }
}
