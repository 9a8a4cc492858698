/*
 * Keeps two boolean flags in "ViHome_SPF". Type MODE_0 maps to the "halves_type" key, and every
 * other type value, not just MODE_1 to MODE_3, maps to "roller_type".
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 窗帘类型
 */
public class CurtainTypeCache {

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    private static final String HALVES_TYPE_KEY = "halves_type";
    private static final String ROLLER_TYPE_KEY = "roller_type";


    /**
     * A flag reads true until disableCurtainType stores false for it, so each type starts out
     * enabled.
     */
    public static boolean isCurtainTypeEnabled(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Types 1, 2 and 3 all read the same roller flag, so disabling MODE_2 also makes
            // MODE_1 read false.
            if (type == MODE_0) {
                return sharedPreferences.getBoolean(HALVES_TYPE_KEY, true);
            } else {
                return sharedPreferences.getBoolean(ROLLER_TYPE_KEY, true);
            }
        }
        return false;
    }

    /**
     * 将某种窗帘类型的标记置为false
     */
    public static void disableCurtainType(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Nothing in this class sets a flag back to true. commit writes the change
            // synchronously.
            if (type == MODE_0) {
                editor.putBoolean(HALVES_TYPE_KEY, false);
            } else {
                editor.putBoolean(ROLLER_TYPE_KEY, false);
            }
            editor.commit();
        }
    }
}
