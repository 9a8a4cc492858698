/*
 * Converts door-lock authorization data for the password screens: the remaining validity time, and
 * whether a password has a time-bound use type.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.AuthUnlockData;

/**
 * 门锁密码UI页面中的时间显示转换
 */
public class LibLockUtil {

    /**
     * 获取用户有效期的剩余时间
     *
     * @return 单位：秒
     */
    public static int getAuthTimeLeft(AuthUnlockData data) {
        long currentUtcTime = DateUtil.getUTCTime();
        // Takes getTime() times 60, less the time elapsed since getStartTime(). For example, time
        // 30, start 1000 and now 1600 give 1800 − 600 = 1200. The result goes negative once
        // elapsed time exceeds the allowance.
        return data.getTime() * 60 - (int) (currentUtcTime - data.getStartTime());
    }

    /**
     * 判断是否是周期密码、限时密码、有效期密码
     *
     * @return true：是周期密码
     */
    public static boolean isPeriodPassword(AuthUnlockData data) {
        // A null record, or any pwdUseType other than 2, 3 or 4, gives false.
        if (data == null) {
            return false;
        }
        if (data.getPwdUseType() == 4
                || data.getPwdUseType() == 3
                || data.getPwdUseType() == 2) {
            return true;
        }
        return false;
    }

}
