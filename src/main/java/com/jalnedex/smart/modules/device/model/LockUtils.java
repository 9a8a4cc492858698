/*
 * Helpers for door locks: a display name for a family member, an offline check based on update
 * age, and a user-type label.
 */
package com.jalnedex.smart.modules.device.model;

import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.util.StringUtil;

public class LockUtils {
    public static String getUserNameInLock(FamilyMember familyMember) {
        if (familyMember == null) {
            return "";
        }
        // The fallback order is phone, then email, then user name, and an empty string if none of
        // them is set.
        if (!StringUtil.isEmpty(familyMember.getPhone())) {
            return familyMember.getPhone();
        }
        if (!StringUtil.isEmpty(familyMember.getEmail())) {
            return familyMember.getEmail();
        }
        if (!StringUtil.isEmpty(familyMember.getUserName())) {
            return familyMember.getUserName();
        }
        return "";
    }

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours and fits in an int.
     */
    public final static int C1_LOCK_OFFLINE_TIME = 12 * 60 * 60 * 1000;//c1门锁离线判断时间
    public final static int C1_ADMIN_USER_ID = 1;//c1门锁管理员用户id

    public static boolean isC1LockOffline(DeviceStatus deviceStatus) {
        long currentTime = System.currentTimeMillis();
        if (deviceStatus != null) {
            long updateTime = deviceStatus.getUpdateTime();
            // The lock counts as offline only when its last update is more than 12 hours old. A
            // null status counts as online.
            return currentTime - updateTime > C1_LOCK_OFFLINE_TIME;
        }
        return false;
    }

    public static String getC1LockUserType(int userId) {
        // Only user id 1 gets the administrator label; every other id gets the ordinary-user
        // label.
        return userId == C1_ADMIN_USER_ID ? "管理员" : "普通用户";
    }
}
