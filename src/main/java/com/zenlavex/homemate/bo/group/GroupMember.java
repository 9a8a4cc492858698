/*
 * A membership record linking one device to one group, with an int status. Equality, hash and
 * ordering all depend on deviceId alone, so records for the same device in different groups are
 * equal. GroupLibUtil.isDeviceGroupContainSameMember relies on this when it calls retainAll.
 */
package com.zenlavex.homemate.bo.group;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * 成员
 */

public class GroupMember extends BaseBo implements Serializable {
    private static final long serialVersionUID = -6977674424709188528L;

    public transient static final String GROUP_MEMBER_ID = "groupMemberId";
    public transient static final String DEVICE_ID = "deviceId";
    public transient static final String GROUP_ID = "groupId";
    private String groupMemberId;
    private String deviceId;
    private String groupId;
    private int status;


    /**
     * 对比
     *
     * @param other
     * @return
     */
    public int compareTo(GroupMember other) {
        // Orders by the natural string order of deviceId, and both members need a non-null
        // deviceId. The class declares no Comparable, so this is reached only by direct calls or a
        // comparator wrapping it.
        return this.getDeviceId().compareTo(other.getDeviceId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> oClass = o.getClass();
            // Requires an exact class match, so a subclass instance never equals a GroupMember.
            // groupMemberId, groupId and status are ignored.
            if (GroupMember.class == oClass) {
                GroupMember other = (GroupMember) o;
                // deviceId must be non-null here, or equals throws.
                return deviceId.equals(other.deviceId);
            }
        }
        return false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupMemberId() {
        return groupMemberId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same single field. A null deviceId throws here too.
        return deviceId.hashCode();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "groupMemberId='" + groupMemberId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", status=" + status +
                '}';
    }
}
