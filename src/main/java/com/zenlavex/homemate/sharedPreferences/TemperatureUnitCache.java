/*
 * Keeps two units through BaseCache: the sensor unit as free text, and the air-conditioner unit as
 * UNIT_CELSIUS or UNIT_FAHRENHEIT.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

/**
 * 温度单位缓存类
 */
public class TemperatureUnitCache extends BaseCache {

    public static final String SENSOR_UNIT_KEY = "sensor_unit";
    public static final String AC_UNIT_KEY = "ac_unit";

    /**
     * 单位为摄氏度
     */
    public static final int UNIT_CELSIUS = 0;

    /**
     * 单位为华氏度
     */
    public static final int UNIT_FAHRENHEIT = 1;


    public static String getSensorUnit(String defaultValue) {
        return getString(getKey(SENSOR_UNIT_KEY), defaultValue);
    }

    public static void setSensorUnit(String isCelsius) {
        putString(getKey(SENSOR_UNIT_KEY), isCelsius);
    }

    public static boolean isSensorUnit(String defaultValue, String sensorUnit) {
        // Compares ignoring case, e.g. a stored "c" matches "C". When nothing is stored,
        // defaultValue is compared instead.
        if (getSensorUnit(defaultValue).equalsIgnoreCase(sensorUnit)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when no AC unit was ever set, since getAcUnit falls back to UNIT_CELSIUS. Any stored
     * value other than 0 reads as false.
     */
    public static boolean isCelsius() {
        return getAcUnit() == UNIT_CELSIUS;
    }

    public static void setAcUnit(int acUnit) {
        putInt(getKey(AC_UNIT_KEY), acUnit);
    }

    public static int getAcUnit() {
        return getInt(getKey(AC_UNIT_KEY), UNIT_CELSIUS);
    }
}
