/*
 * Keeps a single "finish" boolean in the "update" preferences file, defaulting to false. The
 * SharedPreferences object is cached in a static field on first use, so later calls ignore the
 * context they are given.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateStateCache {

    public static void setUpdateFinished(Context context, boolean isFinished) {
        prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(finishKey, isFinished);
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Only the first lookup opens the file, and both public methods go through here.
        if (prefs == null) {
            prefs = context.getSharedPreferences(updatePrefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isUpdateFinished(Context context) {
        prefs = getPrefs(context);
        return prefs.getBoolean(finishKey, false);
    }

    private static SharedPreferences prefs;
    private static final String updatePrefsName = "update";
    private static final String finishKey = "finish";
}
