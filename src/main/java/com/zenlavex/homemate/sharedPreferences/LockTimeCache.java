/*
 * Tracks, per user, the password attempts remaining and a lock timestamp in the ViHome_SPF
 * preferences. Keys are the uid plus "lock" or "current_time". The count is seeded with 5 on its
 * first read, and negative counts or times are rejected. With a null context or an empty uid,
 * reads return 0 and writes do nothing.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

public class LockTimeCache {

    private static final String lockSuffix = "lock";
    private static final String currentTimeSuffix = "current_time";


    /**
     * @param context
     * @param uid
     * @return 获取输入密码剩余次数
     */
    public static int getLockCount(Context context, String uid) {
        if (context == null || StringUtil.isEmpty(uid)) {
            return 0;
        }

        // The first read for a uid seeds the count, so a new user starts with five attempts. For
        // example, uid "u1" writes key "u1lock" = 5 and then reads back 5.
        if (!(context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).contains(uid + lockSuffix))) {
            setLockCount(context, uid, 5);
        }

        return context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                .getInt(uid + lockSuffix, 0);
    }


    /**
     * lockCount:输入密码次数。
     */
    public static void setLockCount(Context context, String uid, int lockCount) {
        // Negative counts are dropped without notice, so 0 is the lowest value ever stored.
        if (context != null && !StringUtil.isEmpty(uid) && lockCount >= 0) {

            SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putInt(uid + lockSuffix, lockCount);
            editor.commit();

        }
    }

    public static void setLockTime(Context context, String uid, long currentTime) {
        if (context != null && !StringUtil.isEmpty(uid) && currentTime >= 0) {

            SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putLong(uid + currentTimeSuffix, currentTime);
            editor.commit();

        }
    }

    public static long getLockTime(Context context, String uid) {
        if (context != null && !StringUtil.isEmpty(uid)) {


            // A value of 0 means no lock time has been saved for this uid.
            long currentTime = context.getSharedPreferences("ViHome_SPF",
                    Context.MODE_PRIVATE).getLong(uid + currentTimeSuffix,
                    0);
            MyLogger.jLog().d("lock time=" + currentTime);
            return currentTime;

        }
        return 0;
    }



}
