/*
 * Keeps two values per uid in the "ViHome_SPF" preferences: an int counter and a long time, each
 * stored under the uid followed by a fixed suffix. If the context is null or the uid is empty,
 * every method does nothing or returns 0. The save methods also drop negative values. Reading the
 * counter for a uid that has none first stores 5, so a new uid reads as 5 rather than 0.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.util.StringUtil;

public class AdminLoginCache {

    public static void saveAdminLogin(Context context, String uid, int adminLogin) {
        if (context == null || StringUtil.isEmpty(uid) || adminLogin < 0) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putInt(uid + adminLoginSuffix, adminLogin);
        editor.commit();
    }

    public static int getAdminLogin(Context context, String uid) {
        int adminLogin = 0;
        if (context == null || StringUtil.isEmpty(uid)) {
            return adminLogin;
        }
        // When the key is absent, 5 is committed here, so the read below returns 5 and later reads
        // find that stored value.
        if (!context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).contains(uid + adminLoginSuffix)) {//不包含
            saveAdminLogin(context, uid, 5);
        }
        adminLogin = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getInt(uid + adminLoginSuffix, 0);
        return adminLogin;
    }

    public static void saveCurrentTime(Context context, String uid, long currentTime) {
        if (context == null || StringUtil.isEmpty(uid) || currentTime < 0) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putLong(uid + currentTimeSuffix, currentTime);
        editor.commit();
    }

    public static long getCurrentTime(Context context, String uid) {
        long currentTime = 0;
        if (context == null || StringUtil.isEmpty(uid)) {
            return currentTime;
        }
        // A uid with no saved time reads as 0.
        currentTime = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).getLong(uid + currentTimeSuffix, 0);
        return currentTime;
    }

    private static final String adminLoginSuffix = "adminlogin";
    private static final String currentTimeSuffix = "current_time";
}
