/*
 * Reports the language code of the app's configured locale, or of the JVM default locale when no
 * Context is given.
 */
package com.seldeno.util;

import android.content.Context;

import java.util.Locale;

/**
 * 语言工具
 */
public class LocaleUtil {

    /**
     * 当前系统语言，例如 zh、en
     */
    public static String getLocalLanguage(Context context) {
        Locale locale;
        if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }
}
