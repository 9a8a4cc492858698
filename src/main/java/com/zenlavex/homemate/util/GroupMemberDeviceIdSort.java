package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.group.GroupMember;

import java.util.Comparator;

/**
 * 群组成员按设备id升序排列，null排在最后
 */
public class GroupMemberDeviceIdSort implements Comparator<GroupMember> {

    @Override
    public int compare(GroupMember member1, GroupMember member2) {
        String deviceId1 = member1 == null ? null : member1.getDeviceId();
        String deviceId2 = member2 == null ? null : member2.getDeviceId();
        if (deviceId1 == null) {
            return deviceId2 == null ? 0 : 1;
        }
        if (deviceId2 == null) {
            return -1;
        }
        return deviceId1.compareTo(deviceId2);
    }
}
