package com.zenlavex.homemate.util;

import android.text.TextUtils;

public class TelephoneUtil {

    /**
     * Returns an empty string when country is null or empty; the number argument never changes the
     * result.
     */
    public static String getAlarmPhoneNumberByCountry(String country, String number) {
        if (!TextUtils.isEmpty(country) && (isCountry("cn") || isCountry("中国") || isCountry("中國") || isCountry("china"))) {
            return TextUtils.isEmpty(number) ? "110" : "110";
        }
        return "";
    }

    private static boolean isCountry(String country) {
        return country.startsWith(country);
    }

}
