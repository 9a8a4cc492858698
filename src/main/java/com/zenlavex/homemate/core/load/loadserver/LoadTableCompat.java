/*
 * Marks families for a full reload from the server. Each method reads every id from
 * UpdateTimeCache.getUpdateTimeIds and saves a reload record for it in LoadServerCache, but only
 * when lastVersionCode is below that method's threshold. The two methods differ only in that
 * threshold.
 */
package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * 数据库版本兼容.
 *
 */
public class LoadTableCompat {

    public static void encryptTableCompat(Context context, int versionCode, int lastVersionCode) {
        if (lastVersionCode < 40001301) {
            // 记录需要重新拉取全部数据的家庭.
            List<String> ids = UpdateTimeCache.getUpdateTimeIds(context);
            // When the id list is null or empty, nothing is logged or recorded.
            if (CollectionUtils.isNotEmpty(ids)) {
                MyLogger.kLog().d("Need reload all data families are " + ids);
                for (String id : ids) {
                    LoadServerCache.saveReloadServerAllDataRecord(id);
                }
            }
        }
    }

    public static void tableCompat(Context context, int versionCode, int lastVersionCode) {
        // A lastVersionCode equal to or above this threshold skips the pass entirely, and the ids
        // are read fresh on each call.
        if (lastVersionCode < 40904300) {
            // 记录需要重新拉取全部数据的家庭.
            List<String> ids = UpdateTimeCache.getUpdateTimeIds(context);
            if (CollectionUtils.isNotEmpty(ids)) {
                MyLogger.kLog().d("Need reload all data families are " + ids);
                for (String id : ids) {
                    LoadServerCache.saveReloadServerAllDataRecord(id);
                }
            }
        }
    }

}
