/*
 * Decodes floor heating readings packed into the value1 and value2 fields of device status and
 * action records, and builds the set-point labels for a picker. The set temperature is the low
 * five bits of value2 plus TEMP_MIN, the current temperature is bits 8 to 15 of value2, and the
 * on/off flag is bit 3 of value1. Each getter returns 0 for a null input.
 */
package com.jalnedex.smart.common.model.device;

import android.content.Context;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.jalnedex.smart.helper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地暖工具类
 */
public class FloorHeatUtil {
    /**
     * Bounds of the picker list; TEMP_MIN is also the offset added to the five-bit set-point
     * field.
     */
    public static final int TEMP_MIN = 10;
    public static final int TEMP_MAX = 30;

    public static int getFloorHeatSetTemp(DeviceStatus deviceStatus) {
        if (deviceStatus != null) {
            // E.g. value2 0x1A0A: 0x0A & 31 is 10, plus TEMP_MIN gives a set temperature of 20.
            return (deviceStatus.getValue2() & 31) + TEMP_MIN;
        }
        return 0;
    }

    public static int getFloorHeatSetTemp(Action action) {
        if (action != null) {
            return getFloorHeatSetTempByValue2(action.getValue2());
        }
        return 0;
    }

    public static int getFloorHeatCurrentTemp(DeviceStatus deviceStatus) {
        if (deviceStatus != null) {
            int value2 = deviceStatus.getValue2();
            // For the same 0x1A0A, the mask keeps 0x1A00 and the shift by 8 gives a current
            // temperature of 26.
            int currentTemp = value2 & 0xff00;
            MyLogger.wulog().d("value2=" + value2 + " currentTemp=" + currentTemp);
            return currentTemp >> 8;
        }
        return 0;
    }

    public static int getFloorHeatCurrentTemp(Action action) {
        if (action != null) {
            return (action.getValue2() & 0xff00) >> 8;
        }
        return 0;
    }

    public static int getFloorHeatCurrentOnOff(Action action) {
        if (action != null) {
            // Returns 8 when the bit is set, not 1, so callers should test for nonzero.
            return action.getValue1() & 8;
        }
        return 0;
    }

    public static List<String> addDataToPick(Context context) {
        String temperatureUnit = context.getResources().getString(R.string.conditioner_temperature_unit);
        List<String> tempetrures = new ArrayList<>();
        tempetrures.clear();
        // Inclusive range: 21 labels from 10 to 30, each with the temperature unit appended.
        for (int i = TEMP_MIN; i <= TEMP_MAX; i++) {
            tempetrures.add(i + temperatureUnit);
        }
        return tempetrures;
    }

    public static int getFloorHeatSetTempByValue2(int value2) {
        // Shared with the Action overload; five bits allow 0 to 31, so the result lies between 10
        // and 41.
        return (value2 & 31) + TEMP_MIN;
    }
}
