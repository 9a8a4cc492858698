/*
 * Returns "110" when the country string starts with "cn", "中国", "中國" or "china", and an empty
 * string otherwise; the match is a case-sensitive prefix check.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

public class TelephoneUtil {

    public static String getAlarmPhoneNumberByCountry(String country, String number) {
        if (!TextUtils.isEmpty(country) && (isCountry(country, "cn") || isCountry(country, "中国") || isCountry(country, "中國") || isCountry(country, "china"))) {
            return TextUtils.isEmpty(number) ? "110" : "110";
        }
        return "";
    }

    private static boolean isCountry(String country, String name) {
        return country.startsWith(name);
    }

}
