/*
 * Static helpers that read bath heater state from a DeviceStatus and turn mode codes into display
 * names, using the codes in BathHeaterConstant.
 */
package com.zenlavex.homemate.model.device.bathheater;

import com.zenlavex.homemate.bo.DeviceStatus;

/**
 * Des:浴霸相关工具方法
 */
public class BathHeaterUtil {
    /**
     * 判断浴霸是否已经关闭
     *
     * @param deviceStatus
     * @return
     */
    public static boolean isBathHeaterOff(DeviceStatus deviceStatus) {
        // A null status counts as not off. Otherwise value1 holds the mode and value3 the lamp
        // state, and both must show off: mode 0 with lamp 1 gives true, but mode 2 with lamp 1
        // gives false.
        if (deviceStatus != null) {
            final int mode = deviceStatus.getValue1();
            final int light = deviceStatus.getValue3();
            // True only when no mode is set and the lamp is closed.
            if (mode == BathHeaterConstant.MODE_CLOSE
                    && light == BathHeaterConstant.STATUS_LIGHT_CLOSE) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBathHeaterLampOff(int value3) {
        return value3 == BathHeaterConstant.STATUS_LIGHT_CLOSE;
    }

    /**
     * 获取到的浴霸型号即为需要用到的型号，不需要做转换。
     *
     * @param model
     * @return
     */
    public static int getBathHeaterModel(int model) {
        return (model);
    }

    public static String getModeName(int value) {
        String modeName;
        switch (value) {
            case BathHeaterConstant.MODE_AIR:
                modeName = "吹风模式";
                break;
            case BathHeaterConstant.MODE_CHANGE_AIR:
                modeName = "换气模式";
                break;
            case BathHeaterConstant.MODE_DRY:
                modeName = "干燥模式";
                break;
            case BathHeaterConstant.MODE_AIR_HOT_MIDDLE:
                modeName = "风暖弱模式";
                break;
            case BathHeaterConstant.MODE_AIR_HOT_HIGH:
                modeName = "风暖强模式";
                break;
            case BathHeaterConstant.MODE_CLOSE:
                modeName = "无模式";
                break;
            // Codes without a case, including 6 and 7, give an empty string, so callers must
            // handle a blank name.
            default:
                modeName = "";
                break;
        }
        return modeName;
    }
}
