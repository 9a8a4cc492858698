/*
 * Reply to deleting scene bindings for one scene number: the successful entries are kept as
 * strings and the failures as BindFail objects, beside the base cmd, serial and result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除场景绑定返回事件
 */
public class DeleteSceneBindEvent extends BaseEvent {
    private String sceneNo;
    private List<String> successList;
    private List<BindFail> failList;

    /**
     * Uses the three-field base constructor, so no uid is recorded; both lists are kept as the
     * caller's references, without copying.
     */
    public DeleteSceneBindEvent(int cmd, long serial, int result, String sceneNo, List<String> successList, List<BindFail> failList) {
        super(cmd, serial, result);
        this.sceneNo = sceneNo;
        this.successList = successList;
        this.failList = failList;
    }

    public List<BindFail> getFailList() {
        return failList;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    @Override
    public String toString() {
        // Prints sceneNo, successList and failList in order; null lists show as null, and the base
        // text is appended last.
        return "DeleteSceneBindEvent{" +
                "sceneNo=" + sceneNo +
                ", successList=" + successList +
                ", failList=" + failList +
                "}" + super.toString();
    }
}
