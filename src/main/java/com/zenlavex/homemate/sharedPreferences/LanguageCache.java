/*
 * Stores the current language and the last language as two separate strings in the context's
 * default shared preferences. Every method skips a null context and catches any Exception by
 * printing its stack trace, so failures show up only as printed traces. The getters then return
 * the empty string, which is also the result when nothing has been saved. Writes use a blocking
 * commit.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 语言设置 sharedPreferences本地缓存
 */
public class LanguageCache {

    private static final int defaultVersion = 0;




    private static final String languageKey = "language";
	private static final String lastLanguageKey = "last_language";




    public static void saveLanguage(Context context, String language) {
        if (context != null) {
            try {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(languageKey, language);
                // TODO 可以改为异步提交
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses its own key, so saving the last language never overwrites the current one, and the
     * reverse holds too.
     */
    public static void saveLastLanguage(Context context, String language) {
        if (context != null) {
            try {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(LanguageCache.lastLanguageKey, language);
                // TODO 可以改为异步提交
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public static String getLanguage(Context context) {
        String language = "";
        if (context != null) {
            try {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // The empty string is both the default for a missing key and the value left after
                // a caught exception.
                language = sp.getString(languageKey, language);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return language;
    }

    public static String getLastLanguage(Context context) {
        String language = "";
        if (context != null) {
            try {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(context);
                language = sp.getString(LanguageCache.lastLanguageKey, language);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return language;
    }




}
