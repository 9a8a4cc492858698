/*
 * Stores two integers, value2 and value3, for each group id, and each group gets its own
 * preferences file named ViHome_SPF followed by the group id. Getters return defaultValue2 or
 * defaultValue3 when nothing has been saved, and 0 when the context is null. clearGroup empties
 * that group's file, so both values go back to their defaults.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 群组的value2和value3缓存。
 */
public class GroupValueCache {
    /**
     * Fallbacks returned by the getters for a group with no saved value.
     */
    private static final int defaultValue2 = 128;
    private static final int defaultValue3 = 0x106;
    /**
     * 虚拟群的键
     */
    private static final String value3Suffix = "value3";
    private static final String value2Suffix = "value2";

    /**
     * 清除缓存。
     */
    public static void clearGroup(String groupId){
        // Uses the application context rather than a parameter; if there is none, the group's
        // values are left untouched.
        Context context = ViHomeApplication.getAppContext();
        if (context == null) {
            return;
        }
        try {
            // 直接清除map数据
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF"+groupId, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }
    /**
     * 获取虚拟群组的value3。
     *
     * @param context context
     * @param groupId groupId
     * @return value3。
     */
    public static int getValue3(Context context, String groupId) {
        if (context == null) {
            return 0;
        }
        // Keys inside the file repeat the group id, e.g. "g1value3" for group "g1".
        return context.getSharedPreferences("ViHome_SPF"+groupId, Context.MODE_PRIVATE)
                .getInt(groupId + value3Suffix, defaultValue3);
    }

    /**
     * 保存value3。
     *
     * @param context context
     * @param groupId groupId
     * @param value3  虚拟群value3
     */
    public static void saveValue3(Context context, String groupId, int value3) {
        // Unlike the getters, saving also rejects an empty group id.
        if (context == null || StringUtil.isEmpty(groupId)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF"+groupId, Context.MODE_PRIVATE).edit();
        editor.putInt(groupId + value3Suffix, value3);
        editor.commit();
    }

    /**
     * 获取虚拟群组的value2。
     *
     * @param context context
     * @param groupId groupId
     * @return value2。
     */
    public static int getValue2(Context context, String groupId) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("ViHome_SPF"+groupId, Context.MODE_PRIVATE)
                .getInt(groupId + value2Suffix, defaultValue2);
    }

    /**
     * 保存value2。
     *
     * @param context context
     * @param groupId groupId
     * @param value2  虚拟群value2
     */
    public static void saveValue2(Context context, String groupId, int value2) {
        // Logs before validating, so rejected calls still show up in the log.
        MyLogger.sLog().d("groupId:" + groupId + "  value2:" + value2);
        if (context == null || StringUtil.isEmpty(groupId)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF"+groupId, Context.MODE_PRIVATE).edit();
        editor.putInt(groupId + value2Suffix, value2);
        editor.commit();
    }
}
