/*
 * Result entry for one group member deletion: the groupMemberId and an int status, with no checks
 * on either. It is not a BaseBo, so it carries no uid, timestamps or delete flag.
 */
package com.zenlavex.homemate.bo.group;

import java.io.Serializable;

/**
 * 删除组成员的返回结果
 */
public class GroupMemberDeleteReturn implements Serializable {

    private String groupMemberId;
    private int status;

    public String getGroupMemberId() {
        return groupMemberId;
    }

    public int getStatus() {
        return status;
    }

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GroupMemberDeleteReturn{" +
                "groupMemberId='" + groupMemberId + '\'' +
                ", status=" + status +
                '}';
    }
}
