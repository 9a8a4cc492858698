/*
 * Interprets readings and settings of a device that reports CO2, ppm, humidity, temperature and
 * wind values. Readings are bucketed into display levels, and the packed value2 integer of an
 * Action is split into wind, mode, cycle, humidifying, alarm-time and filter fields through
 * MathUtil and StringUtil helpers. The Action-based getters add defaults for null, and
 * getAlarmTime(Device) first loads the stored status from DeviceStatusDao.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceStatusDao;

import java.util.ArrayList;
import java.util.List;

public class XinFengLibUtil extends BaseUtil {

    /**
     * 指定的无效值
     */
    public static final int INVALID = 16385;

    public static final int LEVEL_INVALID = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    // 风速
    public static final int WIND_STOP = 0;
    public static final int WIND_LOW = 1;
    public static final int WIND_MIDDLE = 2;
    public static final int WIND_HIGH = 3;

    public static final int MODE_MANUL = 0;
    public static final int MODE_AUTO = 1;

    public static final int CYCLE_MODE_CLOSE = 0;
    public static final int CYCLE_MODE_OPEN = 1;

    public static final int HUMIDIFYING_MODE_CLOSE = 0;
    public static final int HUMIDIFYING_MODE_OPEN = 1;

    public static final int FILTER_STATUS_NORMAL = 0;
    public static final int FILTER_STATUS_CLEAN = 1;
    public static final int FILTER_STATUS_REPLACE = 2;

    /**
     * getAlarmTime multiplies the raw field by this unit, so MIN_ALARM_TIME and MAX_ALARM_TIME
     * match raw values 15 and 60.
     */
    public static final int ALARM_TIME_UNIT = 100;

    public static final int MIN_ALARM_TIME = 15 * 100;
    public static final int MAX_ALARM_TIME = 60 * 100;

    public static int getCO2Color(int co2) {
        // Upper bounds are inclusive: 700 gives 1, 900 gives 2, 1500 gives 4, and anything above
        // 1500 gives 5.
        if (co2 <= 700) {
            return LEVEL_1;
        } else if (co2 <= 1000) {
            return LEVEL_2;
        } else if (co2 <= 1200) {
            return LEVEL_3;
        } else if (co2 <= 1500) {
            return 4;
        }
        return 5;
    }

    public static int getPPMColor(int ppm) {
        // Same inclusive scheme with six levels: 35 gives 1, 100 gives 3, 250 gives 5, and 251 or
        // more gives 6.
        if (ppm <= 35) {
            return LEVEL_1;
        } else if (ppm <= 75) {
            return LEVEL_2;
        } else if (ppm <= 115) {
            return LEVEL_3;
        } else if (ppm <= 150) {
            return 4;
        } else if (ppm <= 250) {
            return 5;
        }
        return 6;
    }

    public static boolean isHumVailed(int humidity) {
        // Negative values and INVALID count as no reading; any other value, even one above 100, is
        // accepted.
        if (humidity == INVALID || humidity < 0) {
            return false;
        } else {
            return true;
        }
    }

    public static int getHumLevel(int humidity) {
        boolean vailed = isHumVailed(humidity);
        if (!vailed) {
            return LEVEL_INVALID;
        } else if (humidity > 80) {
            return LEVEL_1;
        } else if (humidity <= 80 && humidity >= 40) {
            return LEVEL_2;
        } else if (humidity < 40) {
            return LEVEL_3;
        } else {
            return LEVEL_1;
        }
    }

    public static int getTemLevel(int temperature) {
        // Only INVALID is rejected, so negative temperatures fall into LEVEL_1; 16 to 28 inclusive
        // gives LEVEL_2 and 29 or more gives LEVEL_3.
        if (temperature == INVALID) {
            return LEVEL_INVALID;
        }else if (temperature < 16) {
            return LEVEL_1;
        } else if (temperature <= 28 && temperature >= 16) {
            return LEVEL_2;
        } else if (temperature > 28) {
            return LEVEL_3;
        } else {
            return LEVEL_1;
        }
    }

    public static int getHumidity(int humidity){
        return StringUtil.binary2Int(humidity, 16, 0);
    }

    public static int setHumidity(int value2,int humidity){
        return StringUtil.setBinary2Int(value2,humidity,16,1);
    }

    public static int getWindLevel(int value2) {
        // Each field getter passes its own index pair to MathUtil.getIntByBinaryString (wind
        // 28–30, mode 31–32, cycle 30–31, humidifying 15–16, alarm 16–24, filter 26–28), and these
        // must follow how value2 is packed.
        return MathUtil.getIntByBinaryString(28, 30, value2);
    }

    public static int getOperateMode(int value2) {
        return MathUtil.getIntByBinaryString(31, 32, value2);
    }

    public static int getCycleMode(int value2) {
        return MathUtil.getIntByBinaryString(30, 31, value2);
    }

    public static int getHumidifyingMode(int value2) {
        return MathUtil.getIntByBinaryString(15, 16, value2);
    }

    public static int getAlarmTime(int value2) {
        // A raw field of 15 yields 1500, equal to MIN_ALARM_TIME; the result isn't clamped to the
        // min and max constants.
        int alarmTime = MathUtil.getIntByBinaryString(16, 24, value2);
        return alarmTime * ALARM_TIME_UNIT;
    }

    public static int getFilterStatus(int value2) {
        return MathUtil.getIntByBinaryString(26, 28, value2);
    }

    /**
     * 通过action获取风速级别。
     *
     * @param action
     * @return
     */
    public static int getWindLevelValue(Action action) {
        if (action != null) {
            return getWindLevel(action.getValue2());
        } else {
            // A null action reads as stopped wind, whereas getOperateMode(Action) defaults to
            // auto.
            return WIND_STOP;
        }
    }

    /**
     * 切换到下一档风速
     */
    public static int changWind(int curWind) {
        List<Integer> list = new ArrayList<>();
        list.add(WIND_LOW);
        list.add(WIND_MIDDLE);
        list.add(WIND_HIGH);
        // indexOf returns -1 for WIND_STOP or any unknown speed, so the index becomes 0 and the
        // result is WIND_LOW; WIND_HIGH's index 2 becomes 3, wraps to 0, and also gives WIND_LOW.
        int index = list.indexOf(curWind) + 1;
        if (index >= list.size()) {
            index = 0;
        }
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        } else {
            return WIND_LOW;
        }
    }

    /**
     * 通过action获取模式。自动还是手动
     *
     * @param action
     * @return
     * @see #MODE_AUTO
     * @see #MODE_MANUL
     */
    public static int getOperateMode(Action action) {
        if (action != null) {
            return getOperateMode(action.getValue2());
        } else {
            return MODE_AUTO;//特别说明：这里默认返回的是自动模式哟。
        }
    }

    public static int getOnOff(int onOff) {
        return onOff;
    }

    public static int getAlarmTime(Device device) {
        if (device != null) {
            String deviceId = device.getDeviceId();
            // Uses the last stored status for the device id; with no device or no stored status
            // the result is 0, not MIN_ALARM_TIME.
            Action deviceStatus = DeviceStatusDao.getInstance()
                    .selDeviceStatus(deviceId);
            if (deviceStatus != null) {
                return getAlarmTime(deviceStatus.getValue2());
            } else {
                return 0;
            }
        }
        return 0;
    }

}
