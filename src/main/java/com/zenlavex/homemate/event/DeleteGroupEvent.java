/*
 * Carries the result of deleting a group: the user id, the group id and two lists. One list holds
 * the ids that succeeded; the other holds FailedItem entries, each pairing a user id with an error
 * code. Both lists start empty rather than null, so readers can iterate them without a null check
 * unless a setter stores null.
 */
package com.zenlavex.homemate.event;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupEvent extends BaseEvent {

    private String userId;

    private String groupId;

    private List<String> successList = new ArrayList<>();

    private List<FailedItem> failList = new ArrayList<>();

    /**
     * This is a non-static inner class, so each FailedItem must be created through an existing
     * event, e.g. event.new FailedItem().
     */
    public class FailedItem {

        private String userId;

        private int errorCode;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }


    public DeleteGroupEvent(int cmd, long serial, int result, String userId, String groupId) {
        // userId is a separate field from BaseEvent.uid, which stays null here.
        super(cmd, serial, result);
        this.userId = userId;
        this.groupId = groupId;
    }

    /**
     * Returns the live list, so adding to it changes this event.
     */
    public List<FailedItem> getFailList() {
        return failList;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    public String getUserId() {
        return userId;
    }

    public void setFailList(List<FailedItem> failList) {
        this.failList = failList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
