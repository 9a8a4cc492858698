/*
 * Keeps the last data-sync time per id in its own preferences file, each under "updateTime_"
 * followed by the id. Times are stored in milliseconds and getUpdateTime returns them in whole
 * seconds. getUpdateTime and resetUpdateTime map the key names "" and "server" to the current
 * user's id, while saveUpdateTime stores the key exactly as given. The file can also be reset per
 * id, set to a fixed small value for every key, cleared, logged or listed as ids.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**更新时间缓存。即数据同步最小更新时间*/
public class UpdateTimeCache{
    
    /**
     * Separate file name, also passed by name to BaseCache.clearAll in clearUpdateTimeStore.
     */
    public static final String updateTimeFileName = "zenlavex_homemate_updatetime";
    
    /**所有最小更新时间的key都会加上此前缀*/
    private static final String updateTimeKeyPrefix = "updateTime_";
   

    public static void saveUpdateTime(Context context, String keyName, long time) {
        // Logging runs before the null check, so a null key is still logged.
        MyLogger.commLog().d(keyName + "'s latest time is " + time + "[" + DateUtil.millisecondToDateString(time) + "]");
        if (keyName == null) {
            return;
        }
        // The context must be non-null here; only the key is checked.
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong(getUpdateTimeKey(keyName), time);
        editor.commit();
    }
  

    public static void resetUpdateTime(Context context, String keyName) {
        if (context == null || keyName == null) {
            return;
        }
        
        // "" and "server" are stored under the current user id.
        if ("".equals(keyName) || "server".equals(keyName)) {
            keyName = UserCache.getCurrentUserId(context);
        }
        
        MyLogger.commLog().e("saveKey:" + keyName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Zero is also what a missing key reads as, so getUpdateTime then returns 0.
        editor.putLong(getUpdateTimeKey(keyName), 0);
        editor.commit();
    }


    public static void clearUpdateTimes(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Removes every key in this file, for every id.
        editor.clear();
        editor.commit();
    }

    public static void resetAllUpdateTimes(Context context) {

        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        // Values are treated as Long because every writer in this class uses putLong.
        Map<String, Long> updateTimes = (Map<String, Long>) sharedPreferences.getAll();
        if (updateTimes == null || updateTimes.isEmpty()) {
            return;
        }
        Set<Entry<String, Long>> updateTimeSet = updateTimes.entrySet();

        for (Entry<String, Long> entry : updateTimeSet) {
            String key = entry.getKey();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Each key gets 1001 ms, which getUpdateTime turns into 1001 / 1000 = 1 second rather
            // than 0; each entry is committed separately.
            editor.putLong(key, 1001L);
            editor.commit();
        }
    }

    /**
     * @param keyName 空字符串或"server"表示当前用户
     */
    public static long getUpdateTime(Context context, String keyName) {
        if (keyName == null) {
            return 0;
        }
        if ("".equals(keyName) || "server".equals(keyName)) {
            keyName = UserCache.getCurrentUserId(context);
        }
        
        // Stays 0 and is only logged.
        long minTime = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        
        long getTime = sharedPreferences.getLong(getUpdateTimeKey(keyName), 0);
        
        String timeStr = DateUtil.millisecondToDateString(getTime);
        MyLogger.commLog().d("get " + keyName + "'s latest time is " + getTime + "[" + timeStr + "]" + ",minTime:" + minTime);
        
        if (Conf.MODE_DEVELOP) {
        }
        // Milliseconds to seconds by integer division: 1500999 becomes 1500, and a missing key
        // gives 0.
        return getTime / 1000;
    }
    
    public static void logAllUpdateTimes(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        Map<String, ?> allUpdateTimes = sharedPreferences.getAll();
        MyLogger.commLog().e("showAllUpdateTime()-allUpdateTimes:" + allUpdateTimes);
    }

    public static void clearUpdateTimeStore() {
        // Delegates clearing of this file to BaseCache by file name.
        BaseCache.clearAll(updateTimeFileName);
    }
    
    private static String getUpdateTimeKey(String userId) {
        return updateTimeKeyPrefix + userId;
    }

    /**
     * 获取已保存更新时间的id
     */
    public static List<String> getUpdateTimeIds(Context context) {
        List<String> ids = new ArrayList<String>();
        if (context == null) {
            return ids;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(updateTimeFileName, Activity.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return ids;
        }

        Map<String, Long> serverUpdateMap = (Map<String, Long>) sharedPreferences.getAll();
        Set<Map.Entry<String, Long>> serverUpdateEntrySet = serverUpdateMap.entrySet();
        for (Map.Entry<String, Long> entry : serverUpdateEntrySet) {
            String keyEntry = entry.getKey();
            // Strips the 11-character "updateTime_" prefix, so "updateTime_42" gives "42"; every
            // key in the file must be at least that long.
            String id = keyEntry.substring(updateTimeKeyPrefix.length());
            ids.add(id);
        }
        return ids;
    }
}
