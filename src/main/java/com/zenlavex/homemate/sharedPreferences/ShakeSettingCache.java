/*
 * Stores shake-related settings in the "ViHome_SPF" file: a sensitivity value, whether shake is
 * accepted, whether a first click was recorded, and a screen-on flag. Each method reads the
 * preferences from the given context, which must not be null, and writers commit synchronously.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ShakeSettingCache {
    private static final String recognitionKey = "isRecongine";
    private static final String shakeSensitivityKey = "shake_sensitivity";
    private static final String acceptShakeKey = "accept_shake";
    private static final String firstClickedKey = "first_clicked";
    private static final String screenOnKey = "screen_on";

    public static void setShakeSensitivity(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(shakeSensitivityKey, value);
            editor.commit();
        }
    }

    /**
     * Only ever sets the flag to true; nothing here sets it back to false.
     */
    public static void markFirstClicked(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(firstClickedKey, true);
            editor.commit();
        }
    }

    public static boolean isFirstClicked(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(firstClickedKey, false);
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            // Defaults to false when never set.
            return sp.getBoolean(screenOnKey, false);
        }
        return false;
    }

    public static void setScreenOn(Context context, boolean value) {
        SharedPreferences sp = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(screenOnKey, value);
            editor.commit();
        }
    }

    public static int getShakeSensitivity(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            // 50 both when unsaved and when the preferences object is null.
            return sp.getInt(shakeSensitivityKey, 50);
        }
        return 50;
    }

    public static void setAcceptShake(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(acceptShakeKey, value);
            editor.commit();
        }
    }

    public static boolean isAcceptShake(Context context) {
        SharedPreferences sp = context
                .getSharedPreferences("ViHome_SPF", Activity.MODE_PRIVATE);
        if (sp != null) {
            // A missing key reads as true, while a null preferences object gives false.
            return sp.getBoolean(acceptShakeKey, true);
        }
        return false;
    }

}
