/*
 * Reads whether the doorbell is enabled from a preferences file owned by another installed
 * package, which it opens through createPackageContext. The answer is enabled when the key is
 * missing, and also when the other package's context or preferences cannot be opened, because the
 * catch keeps the initial true.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class DoorbellCache {

    private static final String doorbellPrefsName = "doorbell";
    private static final String doorbellEnabledKey = "doorbell_enabled";

    /**
     * 是否开启门铃
     */
    public static boolean isDoorbellEnabled(Context context){
        boolean isDoorbellEnabled = true;
        try {
            // If that package is not installed, createPackageContext throws and the result stays
            // true.
            Context packageContext = context.createPackageContext("com.skyworth.smarthome_tv", Context.CONTEXT_IGNORE_SECURITY);
            // MODE_MULTI_PROCESS asks Android to reload the file when it is opened, so values
            // written by the other app's process are seen.
            SharedPreferences doorbellSharedPref = packageContext.getSharedPreferences(doorbellPrefsName, Context.MODE_MULTI_PROCESS);
            isDoorbellEnabled = doorbellSharedPref.getBoolean(doorbellEnabledKey, true);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return isDoorbellEnabled;
    }

}
