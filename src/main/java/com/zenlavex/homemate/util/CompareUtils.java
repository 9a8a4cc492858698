/*
 * Comparison helpers: floats and doubles count as equal when they differ by less than 1e-7, and
 * compare returns -1, 0 or 1 by ordering.
 */
package com.zenlavex.homemate.util;

public class CompareUtils {
    private final static float MIN_PERCISION = 0.0000001f;

    public static boolean isEqual(float f1, float f2) {
        return Math.abs(f1 - f2) < MIN_PERCISION;
    }

    public static boolean isEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < MIN_PERCISION;
    }

    public static int compare(int i1, int i2) {
        return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
    }


}
