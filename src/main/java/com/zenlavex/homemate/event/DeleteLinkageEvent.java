/*
 * Reply to deleting a linkage; it splits the outcome into a list of ids that succeeded and a list
 * of DeleteLinkageFail entries for those that failed, together with the linkage id and the uid.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeleteLinkageFail;

import java.util.List;

/**
 * 删除联动返回事件
 */
public class DeleteLinkageEvent extends BaseEvent {
    private String linkageId;
    private List<String> successList;
    private List<DeleteLinkageFail> failList;

    /**
     * The uid comes first and linkageId second; both lists are stored as the given references, and
     * either may be null if the caller passes null.
     */
    public DeleteLinkageEvent(String uid, String linkageId, int cmd, long serial, int result, List<String> successList, List<DeleteLinkageFail> failList) {
        super(cmd, serial, uid, result);
        this.linkageId = linkageId;
        this.successList = successList;
        this.failList = failList;
    }

    public List<DeleteLinkageFail> getFailList() {
        return failList;
    }

    public String getLinkageId() {
        return linkageId;
    }

    @Override
    public String toString() {
        // Prints linkageId, successList and failList in that order; a list prints through its own
        // toString, for example [a, b], and the base text follows.
        return "DeleteLinkageEvent{" +
                "linkageId=" + linkageId +
                ", successList=" + successList +
                ", failList=" + failList +
                "}" + super.toString();
    }
}
