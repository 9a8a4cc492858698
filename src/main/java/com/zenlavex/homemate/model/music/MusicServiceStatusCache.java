/*
 * Caches MusicStatus values per id on two levels: a static in-memory map, and JSON strings kept in
 * BaseCache under keys of the form "musicServiceStatus_<id>". Reads try the map first and fall
 * back to parsing the stored JSON. Writes update both levels together. Every method that touches
 * the map is synchronized on the class. isMusicServiceEnable decides from a status flag and an end
 * time whether the service counts as active now.
 */
package com.zenlavex.homemate.model.music;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.model.music.bo.MusicServiceStatus;
import com.zenlavex.homemate.model.music.bo.MusicStatus;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicServiceStatusCache {
    /**
     * Key prefix shared by all stored entries; releaseCache() removes every stored key that starts
     * with it.
     */
    private final static String CACHE_MUSIC_SERVICE_STATUS = "musicServiceStatus";
    /**
     * Filled only by recordMusicServiceStatus; HashMap is not thread-safe, so every access goes
     * through the synchronized methods.
     */
    private static Map<String, MusicStatus> sMixPadMusicServiceStatusMap = new HashMap<>(3);

    private static String getCacheKey(String mixpadId) {
        // For example, id "abc" gives the key "musicServiceStatus_abc".
        return CACHE_MUSIC_SERVICE_STATUS + "_" + mixpadId;
    }

    public static synchronized MusicStatus getMusicServiceStatus(String mixpadId) {
        MusicStatus musicStatus = null;
        // A null or empty id returns null without touching either cache level.
        if (!TextUtils.isEmpty(mixpadId)) {
            if (sMixPadMusicServiceStatusMap.containsKey(mixpadId)) {
                return sMixPadMusicServiceStatusMap.get(mixpadId);
            } else {
                String json = BaseCache.getString(getCacheKey(mixpadId));
                if (json != null) {
                    // A value parsed from storage is returned but not put into the map, so the
                    // next read of the same id parses the JSON again. If nothing is stored, the
                    // result is null.
                    musicStatus = HMGson.getInstance().getGson().fromJson(json, MusicStatus.class);
                }
            }
        }
        return musicStatus;
    }

    /**
     * 音乐服务是否启用
     */
    public static boolean isMusicServiceEnable(String uid) {
        // The uid is used as the cache key, so it must be the same id that was used when
        // recording.
        return isMusicServiceEnable(getMusicServiceStatus(uid));
    }

    public static boolean isMusicServiceEnable(MusicStatus musicServiceStatus) {
        boolean enable = false;
        // Enabled only for status 0x01 with an end time, in seconds, after the current second. For
        // example, with endTimeSec 1000: at 999,500 ms "now" is 999 and the service is enabled; at
        // 1,000,000 ms "now" is 1000 and it is not, because the check is strictly greater.
        if (musicServiceStatus != null
                && musicServiceStatus.getStatus() == 0x01
                && musicServiceStatus.getEndTimeSec() > System.currentTimeMillis() / 1000) {
            enable = true;
        }
        return enable;
    }

    public static synchronized void recordMusicServiceStatus(String mixpadId, MusicStatus statusData) {
        // A null or empty id, or null data, is ignored, so neither level ever holds an entry for
        // such input.
        if (!TextUtils.isEmpty(mixpadId) && statusData != null) {
            sMixPadMusicServiceStatusMap.put(mixpadId, statusData);
            BaseCache.putString(getCacheKey(mixpadId), HMGson.getInstance().getGson().toJson(statusData));
        }
    }

    /**
     * Not synchronized itself; each entry is written under the lock through
     * recordMusicServiceStatus. A null wrapper or an empty list does nothing.
     */
    public static void recordMusicServiceStatuses(MusicServiceStatus musicServiceStatus) {
        if (musicServiceStatus != null) {
            List<MusicStatus> statusList = musicServiceStatus.getData();
            if (CollectionUtils.isNotEmpty(statusList)) {
                for (MusicStatus statusData : statusList) {
                    // Each status is keyed by its own uid; entries whose uid is empty are skipped
                    // by the call.
                    recordMusicServiceStatus(statusData.getUid(), statusData);
                }
            }
        }
    }

    public static synchronized void releaseCache(String mixpadId) {
        // Removes the id from both levels so a later read cannot fall back to stale stored JSON.
        sMixPadMusicServiceStatusMap.remove(mixpadId);
        BaseCache.remove(getCacheKey(mixpadId));
    }

    public static synchronized void releaseCache() {
        sMixPadMusicServiceStatusMap.clear();
        BaseCache.removeCacheOnKeyHeader(CACHE_MUSIC_SERVICE_STATUS);
    }
}
