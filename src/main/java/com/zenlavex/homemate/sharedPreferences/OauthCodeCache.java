/*
 * Caches music service OAuth codes and their end times in the oauthCodeKey preferences file, as
 * one pair of keys per music uid. Both save paths clear the whole file first, so the stored set is
 * replaced rather than merged. saveMusicStatuses keeps only entries with status 1, and
 * saveOauthActivite keeps just the single activation passed in. getOauthCode returns an empty
 * string when no code is stored for the uid.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.music.bo.MusicServiceActivite;
import com.zenlavex.homemate.model.music.bo.MusicStatus;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class OauthCodeCache {

    public static final String authInfix = "_auth_";
    public static final String endTimeInfix = "_endTime_";

    public static final String prefsName = "oauthCodeKey";

    public static void saveMusicStatuses(List<MusicStatus> musicStatuses) {
        // A null or empty list returns before clearing, so earlier entries survive an empty
        // result.
        if (CollectionUtils.isNotEmpty(musicStatuses)) {
            Context ctx = ViHomeApplication.getAppContext();
            SharedPreferences shared = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Because the clear is in the same editor, the commit removes the old entries and
            // writes the new ones in a single step.
            editor.clear();
            for (int i = 0, size = musicStatuses.size(); i < size; i++) {
                MusicStatus status = musicStatuses.get(i);
                int value = status.getStatus();
                switch (value) {
                    // Status 0, and any value other than 1, writes nothing, so that uid has no
                    // code after the commit.
                    case 0:
                        break;
                    case 1:
                        editor.putString(buildAuthKey(status.getUid()), status.getOauthCode());
                        editor.putLong(buildEndTimeKey(status.getUid()), status.getEndTimeSec());
                        break;
                }
            }
            editor.commit();
        }
    }

    public static void saveOauthActivite(String musicUid, MusicServiceActivite musicActivite) {
        if (musicActivite != null) {
            String oauthCode = musicActivite.getOauthCode();
            long endTimeSec = musicActivite.getEndTimeSec();
            Context ctx = ViHomeApplication.getAppContext();
            SharedPreferences shared = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // Also removes every other uid's entries, including those written by
            // saveMusicStatuses.
            editor.clear();
            editor.putString(buildAuthKey(musicUid), oauthCode);
            editor.putLong(buildEndTimeKey(musicUid), endTimeSec);
            editor.commit();
        }
    }

    public static String getOauthCode(String musicUid) {
        Context ctx = ViHomeApplication.getAppContext();
        SharedPreferences shared = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return shared.getString(buildAuthKey(musicUid), "");
    }

    /**
     * @param uid
     * @return oauthCodeKey_endTime_+uid
     */
    private static String buildEndTimeKey(String uid) {
        StringBuilder builder = new StringBuilder();
        // Example: uid "m1" gives "oauthCodeKey_endTime_m1", and buildAuthKey gives
        // "oauthCodeKey_auth_m1".
        builder.append(prefsName).append(endTimeInfix).append(uid);
        return builder.toString();
    }

    /**
     * @param uid
     * @return oauthCodeKey_auth_+uid
     */
    private static String buildAuthKey(String uid) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefsName).append(authInfix).append(uid);
        return builder.toString();
    }

}
