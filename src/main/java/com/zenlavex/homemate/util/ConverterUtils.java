package com.zenlavex.homemate.util;

/**
 * 类型转换工具
 */

public class ConverterUtils {

    public static Boolean toBoolean(Object obj, Boolean defaultValue) {
        try {
            // Boolean.valueOf yields true only for "true" in any case, so other text gives false
            // rather than the default; only null reaches the default, through the caught
            // exception.
            return Boolean.valueOf(obj.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Integer toInt(Object obj) {
        return toInt(obj, Integer.valueOf(0));
    }

    public static double toDouble(Object obj) {
        return toDouble(obj, Double.valueOf(0.0D));
    }

    public static Float toFloat(Object obj) {
        return toFloat(obj, 0.0F);
    }


    public static Double toDouble(Object obj, Double defaultValue) {
        try {
            return Double.parseDouble(obj.toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Float toFloat(Object obj, float defaultValue) {
        Float result = Float.valueOf(defaultValue);
        if (obj != null) {
            return Float.parseFloat(toString(obj, "0"));
        }
        return result;
    }

    public static Integer toInt(Object obj, Integer defaultValue) {
        Integer result = defaultValue;
        try {
            // Decimal text such as "12.5" fails Integer.parseInt and returns the default.
            return obj != null ? Integer.parseInt(toString(obj, "0")) : defaultValue;
        } catch (Exception ex) {
            result = defaultValue;
        }
        return result;
    }

    public static Integer toInteger(Object obj) {
        // Passing null as the default makes this return null for null or unparseable input.
        return toInt(obj, null);
    }

    public static Long toLong(Object obj) {
        return toLong(obj, 0L);
    }

    public static Long toLong(Object obj, long defaultValue) {
        Long result = Long.valueOf(defaultValue);
        if (obj != null) {
            return Long.parseLong(toString(obj));
        }
        return result;
    }

    public static String toString(Object obj) {
        return toString(obj, "");
    }

    public static String toString(Object obj, String defaultValue) {
        String result = defaultValue;
        if (obj != null) {
            return obj.toString();
        }
        return result;
    }
}
