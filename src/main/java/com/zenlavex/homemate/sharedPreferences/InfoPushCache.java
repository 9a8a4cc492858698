/*
 * Keeps a per-user push count in the ViHome_SPF preferences, keyed by the uid followed by
 * infoPushCount. Saving commits synchronously. Reading returns 0 for a null context or for a user
 * with no saved count.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description:信息推送配置信息缓存
 */
public class InfoPushCache {
    private final static String tag = "A";
    private final static String infoPushCountSuffix = "infoPushCount";

    /**
     * 保存推送数量
     *
     * @param context
     * @param uid
     * @param push
     */
    public static void saveInfoPushCount(Context context, String uid, int push) {
        if (context == null)
            return;

        SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(buildInfoPushKey(uid), push);
        editor.commit();
    }

    /**
     * @param context
     * @param uid
     * @return 获取已推送的数量
     */
    public static int getInfoPushCount(Context context, String uid) {
        if (context == null)
            return 0;
        SharedPreferences spf = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return spf.getInt(buildInfoPushKey(uid), 0);
    }


    private static String buildInfoPushKey(String uid) {
        // Plain concatenation: uid "42" gives "42infoPushCount", and a null uid gives
        // "nullinfoPushCount".
        return uid + infoPushCountSuffix;
    }

}
