/*
 * Persists one boolean flag in its own "program_subscribe_tip" preferences file. The setter
 * ignores a null context, and the getter returns false until the flag has been written.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class ProgramSubscribeCache {
    private static final String SUBSCRIBE_TIP_PREFS = "program_subscribe_tip";
    private static final String SUBSCRIBE_NEVER_KEY = "program_subscribe_never";

    public static void setSubscribeNever(Context context, boolean subscribeNever) {
        if (context == null) {
            return;
        }
        // commit writes synchronously and returns only after the write has finished.
        SharedPreferences.Editor editor = context.getSharedPreferences(SUBSCRIBE_TIP_PREFS, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean(SUBSCRIBE_NEVER_KEY, subscribeNever);
            editor.commit();
        }
    }

    public static boolean isSubscribeNever(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SUBSCRIBE_TIP_PREFS, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }

        return sharedPreferences.getBoolean(SUBSCRIBE_NEVER_KEY, false);
    }
}
